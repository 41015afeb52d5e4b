package com.calnenex.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * LE scan results (API 21 and later) passed to the scanner with their RSSI.
 */
@SuppressLint(value = {"NewApi"})
final class BleScanCallback extends ScanCallback {
    final LeBluetoothScanner scanner;

    BleScanCallback(LeBluetoothScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        scanner.notifyDevice(result.getDevice(), result.getRssi());
    }
}
