/*
 * Runs the ECG measurement screen against a scripted recorder on Robolectric's Bluetooth socket
 * and the test back end. Each test begins with EcgTestSupport.start, which signs in a named
 * person, and tearDown closes any recorder and resets the SDK singletons. The tests cover a live
 * minute ending in a stored history, a saved file and an upload, and the refusal of another
 * recorder model. They also cover recovery of cached records at startup and closing the page when
 * the permission request comes back empty.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calnenex.db.DbHelper;
import com.calnenex.db.EcgRecord;
import com.calnenex.osdk.EcgOpenApiHelper;
import com.dallatec.storage.CachedReader;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.easedb.EcgDBManager;
import com.telvevio.usercareapp.easedb.EcgHistory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.EcgEndpoints;
import devices.EcgRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EcgActivityTest {
    /**
     * Set by connect and kept so tearDown can close it. It stays null in tests that never connect.
     */
    private EcgRecorder device;

    @After
    public void tearDown() throws Exception {
        if (device != null) {
            device.close();
        }
        EcgTestSupport.reset();
    }

    /** Connect opens the device list; the recorder stand-in of the model is the device picked there. */
    private void connect(EcgActivity screen, String model) throws Exception {
        // Tapping connect starts the device picker, whose intent is captured and checked here.
        CoreTestSupport.click(screen.findViewById(R.id.ecg_connect));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleDeviceListActivity.class.getName(), picker.getComponent().getClassName());
        // The recorder is attached to the shared socket before the picker result is delivered, so
        // it is already on the link when the app opens the connection.
        device = EcgTestSupport.device(model);
        // RESULT_OK with EcgTestSupport.MAC imitates the picker finishing on that device.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, EcgTestSupport.MAC));
    }

    @Test
    public void aMinuteIsMeasuredLiveAndSavedAsFileHistoryAndUpload() throws Exception {
        UserInfo user = EcgTestSupport.start();
        EcgActivity screen = Robolectric.buildActivity(EcgActivity.class).setup().get();
        // Waits up to ten seconds for the SDK login that setup starts before connecting.
        EcgTestSupport.await(10, () -> EcgOpenApiHelper.getInstance().hasLogin());

        connect(screen, "H07-1.0");
        EcgTestSupport.await(10, () -> screen.findViewById(R.id.ecg_start).isEnabled());

        CoreTestSupport.click(screen.findViewById(R.id.ecg_start));
        TextView rate = screen.findViewById(R.id.ecg_rate_tv);
        // The recorder was built with a rate of 75, so the live rate text starts with 75 once
        // enough beats have arrived.
        EcgTestSupport.await(20, () -> rate.getText().toString().startsWith("75"));
        TextView battery = screen.findViewById(R.id.ecg_battery_tv);
        EcgTestSupport.await(10, () -> battery.getCompoundDrawables()[2] != null);
        // 80 is the battery value given to the recorder. It shows as the level of the right-hand
        // compound drawable, index 2.
        assertEquals(80, battery.getCompoundDrawables()[2].getLevel());
        // a tap on the wave changes the gain (10 to 20 mm/mV); each label shows its own value
        View wave = screen.findViewById(R.id.ecg_real_time_browser);
        // A down and an up at the same point and time make a single tap on the wave view.
        wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling runs whatever the tap posted before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("增益  20.0mm/mV", ((TextView) screen.findViewById(R.id.ecg_gain_tv)).getText().toString());
        assertEquals("走速  25.0mm/s", ((TextView) screen.findViewById(R.id.ecg_speed_tv)).getText().toString());

        // Waits up to forty seconds for the minute to end and exactly one history row to be saved.
        EcgTestSupport.await(40, () -> EcgDBManager.getInstance().getHistories().size() == 1);
        EcgHistory history = EcgDBManager.getInstance().getHistories().values().iterator().next();
        assertEquals("75", history.getMeanRate());
        assertEquals("100", history.getNormalRatePercent());
        assertEquals("100", history.getNormalRhythmPercent());
        // Reading the saved file back confirms it holds the full 60 seconds.
        EcgDataSource saved = EcgFile.read(new File(history.getFilePath()));
        assertEquals(60, saved.getSeconds());
        assertFalse(EcgOpenApiHelper.getInstance().isRunningRecord());
        // The upload is checked on the back end under the user id linked to the app user. It is
        // polled because the upload follows the save.
        EcgTestSupport.await(10, () -> EcgEndpoints.records(EcgEndpoints.user(user.getId()).userId).size() == 1);
    }

    @Test
    public void aRecorderOfAnotherModelIsRefused() throws Exception {
        EcgTestSupport.start();
        EcgActivity screen = Robolectric.buildActivity(EcgActivity.class).setup().get();
        assertNull("the screen's own toolbar is its only title bar", screen.getSupportActionBar());
        connect(screen, "K10-2.1");
        // The refusal arrives as a toast after connecting, so the latest toast text is polled for
        // up to ten seconds.
        EcgTestSupport.await(10, () -> "当前sdk设备无法使用此型号设备".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(EcgOpenApiHelper.getInstance().isDeviceReady());
        assertFalse(screen.findViewById(R.id.ecg_start).isEnabled());
    }

    @Test
    public void cachedRecordsLeftUnfinishedAreRepairedAnalysedAndUploadedFailedOnesPurged() throws Exception {
        UserInfo user = EcgTestSupport.start();
        // This first launch only lets the SDK log in so its cache folder can be read. reset then
        // releases it before the cached files are planted.
        Robolectric.buildActivity(EcgActivity.class).setup();
        EcgTestSupport.await(10, () -> EcgOpenApiHelper.getInstance().hasLogin());
        String dir = EcgTestSupport.cacheDir();
        EcgTestSupport.reset();

        // what a recording cut off by the app's end leaves: its row (state 11), the MED file and its .index
        DbHelper records = new DbHelper(RuntimeEnvironment.getApplication());
        EcgRecord cut = new EcgRecord();
        cut.userId = EcgEndpoints.user(user.getId()).userId;
        cut.state = 11;
        records.insert(cut);
        // The row's id exists only after insert, so the file name built from it needs a second
        // write through update.
        cut.fileName = cut.id + ".MED";
        records.update(cut);
        // Thirty seconds of samples go into the cache folder under the row's id. The .index check
        // confirms the unfinished layout is on disk.
        EcgTestSupport.unfinishedRecord(new File(dir, cut.id).getPath(), 30);
        assertTrue(new File(dir, cut.id + ".index").exists());
        EcgRecord failed = new EcgRecord();
        failed.userId = cut.userId;
        // A second row in state 12 with uploadStatus 42 and an empty MED file; the test expects
        // both the row and the file to be gone afterwards.
        failed.state = 12;
        failed.uploadStatus = 42;
        records.insert(failed);
        failed.fileName = failed.id + ".MED";
        records.update(failed);
        File failedFile = new File(dir, failed.fileName);
        assertTrue(failedFile.createNewFile());

        // A second launch starts the SDK afresh over the planted rows and files.
        Robolectric.buildActivity(EcgActivity.class).setup();
        EcgTestSupport.await(20, () -> EcgEndpoints.records(cut.userId).size() == 1);
        EcgEndpoints.Record uploaded = EcgEndpoints.records(cut.userId).get(0);
        assertEquals("75", uploaded.figures.getString("meanRate"));
        assertEquals("100", uploaded.figures.getString("normalRatePercent"));
        CachedReader sent = new CachedReader();
        sent.loadBytes(uploaded.data);
        // One frame a second for thirty seconds gives 30 records, so the whole cut file was sent.
        assertEquals(30, sent.recordCount);
        // Afterwards the failed row's file is gone and a single row is left, in state 22.
        EcgTestSupport.await(10, () -> !failedFile.exists() && records.queryAll().size() == 1
                && records.queryAll().get(0).state == 22);
    }

    /** A phone-state request that the system cancels comes back with empty arrays: the page closes as on a refusal. */
    @Test
    public void aCancelledPermissionRequestClosesThePage() throws Exception {
        EcgTestSupport.start();
        // Denying READ_PHONE_STATE makes the screen request it, so a request is on record for the
        // next lines.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        EcgActivity screen = Robolectric.buildActivity(EcgActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Empty permission and result arrays are passed, as a cancelled request delivers them.
        screen.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertTrue(screen.isFinishing());
    }
}
