/*
 * Checks that LeBluetoothScanner reports start, each device found through an LE scan callback with
 * its signal strength, and stop to its listener in that order.
 */
package com.calnenex.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeBluetoothScannerTest {

    @Test
    public void anLeScanReportsStartTheFoundDeviceWithItsRssiAndStop() {
        List<String> events = new ArrayList<>();
        // The shadow adapter is switched on first, so the scan is allowed to start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LeBluetoothScanner scanner = new LeBluetoothScanner(RuntimeEnvironment.getApplication());
        scanner.listener = new BluetoothScanner.ScanListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onDeviceFound(BluetoothDevice device, int rssi) { events.add(device.getAddress() + " " + rssi); }
            @Override public void onStop() { events.add("stop"); }
        };

        scanner.start();
        BluetoothDevice device = scanner.bluetoothAdapter.getRemoteDevice("00:11:22:33:44:55");
        // Every callback the scanner registered gets the same result, as if a device had been
        // seen.
        for (ScanCallback callback : shadowOf(scanner.bluetoothAdapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // A result with no scan record, RSSI -60 and timestamp 0.
            callback.onScanResult(0, new ScanResult(device, null, -60, 0));
        }
        scanner.stop();

        assertEquals(List.of("start", "00:11:22:33:44:55 -60", "stop"), events);
    }
}
