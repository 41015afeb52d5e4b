package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import com.calnenex.osdk.EcgOpenApiHelper;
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

import java.io.File;

import backend.EcgEndpoints;
import devices.EcgRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EcgActivityTest {
    private EcgRecorder device;

    @After
    public void tearDown() throws Exception {
        if (device != null) {
            device.close();
        }
        EcgTestSupport.reset();
    }

    @Test
    public void aMinuteIsMeasuredLiveAndSavedAsFileHistoryAndUpload() throws Exception {
        UserInfo user = EcgTestSupport.start();
        EcgActivity screen = Robolectric.buildActivity(EcgActivity.class).setup().get();
        EcgTestSupport.await(10, () -> EcgOpenApiHelper.getInstance().hasLogin());

        CoreTestSupport.click(screen.findViewById(R.id.ecg_connect));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleDeviceListActivity.class.getName(), picker.getComponent().getClassName());
        device = EcgTestSupport.device("H07-1.0");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, EcgTestSupport.MAC));
        EcgTestSupport.await(10, () -> screen.findViewById(R.id.ecg_start).isEnabled());

        CoreTestSupport.click(screen.findViewById(R.id.ecg_start));
        TextView rate = screen.findViewById(R.id.ecg_rate_tv);
        EcgTestSupport.await(20, () -> rate.getText().toString().startsWith("75"));
        TextView battery = screen.findViewById(R.id.ecg_battery_tv);
        assertEquals(80, battery.getCompoundDrawables()[2].getLevel());

        EcgTestSupport.await(40, () -> EcgDBManager.getInstance().getHistories().size() == 1);
        EcgHistory history = EcgDBManager.getInstance().getHistories().values().iterator().next();
        assertEquals("75", history.getMeanRate());
        assertEquals("100", history.getNormalRatePercent());
        assertEquals("100", history.getNormalRhythmPercent());
        EcgDataSource saved = EcgFile.read(new File(history.getFilePath()));
        assertEquals(60, saved.getSeconds());
        EcgTestSupport.await(10, () -> EcgEndpoints.records(EcgEndpoints.user(user.getId()).userId).size() == 1);
    }
}
