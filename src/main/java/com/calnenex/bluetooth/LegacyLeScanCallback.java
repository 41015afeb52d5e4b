package com.calnenex.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * LE scan results before API 21, passed to the scanner with their RSSI.
 */
final class LegacyLeScanCallback implements BluetoothAdapter.LeScanCallback {
    final LeBluetoothScanner scanner;

    LegacyLeScanCallback(LeBluetoothScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        scanner.notifyDevice(device, rssi);
    }
}
