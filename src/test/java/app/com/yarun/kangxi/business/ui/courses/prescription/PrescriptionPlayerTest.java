/*
 * Robolectric tests that drive the prescription player screens through a PlayerSession, built from
 * a phone number and a number, which starts a player screen, moves it forward with run and
 * runUntil, and gives access to the practice and course logic. Each test sets up its state first,
 * starts one player, pushes it until a condition holds, and then checks either the screen or what
 * a later request returns, such as uploaded records, the schedule label or the cleared local user.
 * One test also connects a simulated Bluetooth heart-rate device to the player through a bound
 * BluetoothLeService and a GATT callback called directly.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.BluetoothLeService;
import app.com.yarun.kangxi.business.hardware.ble.heartrate.HeartRateDeviceManager;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserActionBorg;
import app.com.yarun.kangxi.business.model.healthDevice.HeartRateConnectedStore;
import app.com.yarun.kangxi.business.model.prescription.HomePagePrescriptionInfo;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prescription player against the stand-in: a whole session with video, Borg ratings with
 * rests in audio mode, the heart-rate belt's warning, and a login lost while practising.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionPlayerTest {

    @Test
    public void aVideoSessionEndsOnTheEvaluationAndTheScheduleIsDone() throws Exception {
        // Each test passes its own phone number to PlayerSession, so no two tests share an
        // account.
        PlayerSession session = new PlayerSession("13700001001", 1);
        PrescriptionBindVideoAudioShowActivity player = session.start(PrescriptionBindVideoAudioShowActivity.class);

        // Borg questions after the practice groups answer themselves; the last one is answered.
        session.lastBorgAnswer().performClick();
        // Runs the session until queryToUploadData returns an empty collection, with 10 as the
        // limit passed, so the evaluation screen is only checked once nothing is left to upload.
        session.runUntil(10, () -> session.kx.logic(IPracticeLogic.class).queryToUploadData().isEmpty());

        assertEquals(View.VISIBLE, player.findViewById(R.id.evaluation_layout).getVisibility());
        // warm-up, the two practice actions, relax
        assertEquals(4, ((RecyclerView) player.findViewById(R.id.evaluation_recycler_view)).getAdapter().getItemCount());
        // Asks again for the home-page schedule module and reads the answer awaited under
        // 130001036; "第2次训练" means the schedule just played was counted and the next one is now
        // offered.
        session.kx.logic(ICoursesLogic.class).homePageUserPrescriptionScheduleModule(1);
        assertEquals("第2次训练", ((HomePagePrescriptionInfo) session.kx.await(130001036)).getUprescriptionschedulestr());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBorgRatingIsSentWithTheRecordAtTheRestThatFollows() throws Exception {
        PlayerSession session = new PlayerSession("13700001002", 2);
        session.start(PrescriptionVideoAudioShowActivity.class);

        // dialogWith returns null until a dialog holding the hard Borg option exists, which is why
        // the loop tests it against null before the click below.
        session.runUntil(300, () -> PlayerSession.dialogWith(R.id.dialog_practice_borg_hard_ll) != null);
        // The option tapped here is the one the assertions below find stored as answer 19 for
        // action 202.
        PlayerSession.dialogWith(R.id.dialog_practice_borg_hard_ll).findViewById(R.id.dialog_practice_borg_hard_ll).performClick();
        // The next group, its rating, then the rest: the record goes up while the rest runs.
        session.runUntil(300, () -> session.kx.codes().contains(50001069));

        IPracticeLogic practice = session.kx.logic(IPracticeLogic.class);
        // The movement log is asked for by this session's own schedule id, so records of other
        // schedules can't satisfy the checks.
        practice.getSearchMovementLogOfPrescriptionScheduleids(String.valueOf(session.exercise.getExercisePrescription().getScheduleid()));
        // The awaited value is cast to a list without a type check, which is why the method
        // carries @SuppressWarnings("unchecked").
        List<DayLogData> logs = (List<DayLogData>) session.kx.await(50001082);
        assertEquals(1, logs.size());
        // isAllActionMain is 0 in the one log found, while the screens test sends 1 for a schedule
        // marked as fully done.
        assertEquals(0, logs.get(0).getIsAllActionMain());
        UserActionBorg first = logs.get(0).getExercisePrescription().getUserActionBorgs().get(0);
        assertEquals(202, first.getActionid());
        assertEquals(Integer.valueOf(19), first.getBorgAnswer());
    }

    @Test
    public void aTooHighRateFromTheHeartRateBeltBringsUpTheWarning() throws Exception {
        PlayerSession session = new PlayerSession("13700001003", 1);
        Application app = session.kx.app;
        // The user's belt, as the device screens keep it, and Bluetooth on.
        StorageMgr.SharedPStorage prefs = StorageMgr.getInstance().getSharedPStorage(app);
        // The toggle key ends with the local user's id, so it can only be built after the
        // PlayerSession constructor has left a user logged in.
        prefs.save("health_rate_toggle_" + CommonUtils.getLocalUserInfo().getId(), true);
        HeartRateConnectedStore belt = new HeartRateConnectedStore();
        belt.setDeviceAddress("00:11:22:33:44:55");
        belt.setDeviceName("HRM-Pro");
        // The device record goes under HeartRateDeviceManager's own key, at the same address that
        // device() later looks up.
        prefs.save(HeartRateDeviceManager.HEALTH_RATE_CONNECTED_DEVICE, belt);
        // BLE is reported as a system feature and the default adapter as enabled; both are set
        // before the player starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Registers the service's binder for this component, so a bindService call from the player
        // for BluetoothLeService receives this instance rather than nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));

        session.start(PrescriptionVideoAudioShowActivity.class);
        // Waits until the simulated device has at least one GATT connection opened to it; get(0)
        // on the next line relies on that.
        session.runUntil(2, () -> false == shadowOf(device()).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(device()).getBluetoothGatts().get(0);
        // Reports a successful connection to the GATT callbacks before any characteristic is
        // delivered.
        shadowOf(device()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Built with only the notify property and no permissions, matching how the value reaches
        // the app, as a change notification.
        BluetoothGattCharacteristic rate = new BluetoothGattCharacteristic(
                UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        rate.setValue(new byte[]{0, (byte) 180});
        // Calls the registered GATT callback directly with the characteristic, as if the device
        // had sent the change itself.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rate);

        // The warm-up is not watched; a practice action is.
        session.runUntil(300, () -> PlayerSession.dialogWith(R.id.end_btn) != null);
        // The warning dialog is found by its end button, and its message view is compared with the
        // string resource, not with literal text.
        TextView message = (TextView) PlayerSession.dialogWith(R.id.end_btn).findViewById(R.id.tv_dialog_msg);
        assertEquals(app.getString(R.string.heart_rate_exception_dialog_content), message.getText().toString());
    }

    @Test
    public void aLoginTakenOverElsewhereEndsThePracticeAtItsNextUpload() throws Exception {
        PlayerSession session = new PlayerSession("13700001004", 2);
        PrescriptionVideoAudioShowActivity player = session.start(PrescriptionVideoAudioShowActivity.class);
        // Lets the practice run for a while first, so the token is invalidated during the session
        // and not before it starts.
        session.run(60);

        // The same account signs in on another phone, so this phone's token is no longer valid.
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:18080/kangxi/app/reg/phoneSdkCodeLogin").openConnection();
        // setDoOutput makes the connection send the body written on the next line as a request
        // body.
        other.setDoOutput(true);
        // The login body is built for this test's own phone, so the sign-in replaces this
        // session's login.
        other.getOutputStream().write(session.kx.loginInfo("13700001004").toBody().getBytes(StandardCharsets.UTF_8));
        // Checking for 200 makes sure the second login really happened before waiting for the
        // player to react.
        assertEquals(200, other.getResponseCode());

        // The player is expected to finish by itself after its next upload fails, within the 600
        // passed.
        session.runUntil(600, player::isFinishing);
        // A null id shows the local login was cleared as well, not just the screen closed.
        assertEquals(null, CommonUtils.getLocalUserInfo().getId());
    }

    @Test
    public void aPrescriptionWithoutModulesClosesThePlayer() throws Exception {
        PlayerSession session = new PlayerSession("13700001005", 2);
        // Modules, warm-up and relax lists are all emptied, so the prescription has nothing left
        // to play.
        session.exercise.getExercisePrescription().getScheduleModules().clear();
        session.exercise.getScheduleInfoWarmupinfos().clear();
        session.exercise.getScheduleInfoRelaxinfos().clear();
        // A phone destroys a screen that finishes in onCreate without starting it.
        ActivityController<PrescriptionBindVideoAudioShowActivity> player = Robolectric.buildActivity(
                PrescriptionBindVideoAudioShowActivity.class, session.handOver(PrescriptionBindVideoAudioShowActivity.class)).create();
        // isFinishing is true right after create, before start or resume ever ran.
        assertTrue(player.get().isFinishing());
        player.destroy();
    }

    /**
     * Looks the device up by the same address the saved belt record holds, so the shadow found is
     * the one the player connected to.
     */
    private static BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    }
}
