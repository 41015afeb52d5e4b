/*
 * Tests the Bluetooth device picker. With ECG support started and Bluetooth LE reported as
 * present, the screen first shows its searching text. A faked ACTION_FOUND broadcast for a named
 * device then fills the list. Clicking the single row must finish the screen with RESULT_OK and
 * the device's MAC address as the result.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleDeviceListActivityTest {

    /**
     * Runs after each test to release the ECG SDK and clear its singletons, so the next test
     * starts from nothing.
     */
    @After
    public void tearDown() throws Exception {
        EcgTestSupport.reset();
    }

    @Test
    public void aFoundDeviceIsListedAndTappingItReturnsIt() throws Exception {
        EcgTestSupport.start();
        // Set before the activity is built, so any feature check during setup already sees
        // Bluetooth LE.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleDeviceListActivity screen = Robolectric.buildActivity(BleDeviceListActivity.class).setup().get();
        assertEquals("正在搜索设备…", ((TextView) screen.findViewById(R.id.empty)).getText().toString());

        // The device for EcgTestSupport.MAC, the same address the test expects back in the result.
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EcgTestSupport.MAC);
        shadowOf(found).setName("H07-0042");
        // The shadow gives the device the name and type a scan result would carry; the name is
        // what the row must show.
        shadowOf(found).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        // Idling the main looper delivers the broadcast to the screen's receiver before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.new_devices);
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        assertEquals("H07-0042", name.getText().toString());
        // performItemClick fires the list's item listener for position 0, as a tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(EcgTestSupport.MAC, shadow.getResultIntent().getStringExtra(BluetoothDevice.EXTRA_DEVICE));
    }
}
