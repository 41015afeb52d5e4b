/*
 * Scans for LE devices, using BluetoothLeScanner with a ScanCallback on API 21 and later and the
 * older adapter startLeScan with an LeScanCallback below that. Both callback objects are built
 * with a reference to this scanner, and notifyDevice forwards a device with its signal strength to
 * the listener.
 */
package com.calnenex.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Build;

@SuppressLint(value = { "NewApi" })
public final class LeBluetoothScanner extends BluetoothScanner {
    private static final long SCAN_PERIOD = 10000;
    private boolean scanning = false;
    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;

    public LeBluetoothScanner(Context context) {
        super(context);
        this.scanCallback = new BleScanCallback(this);
        this.leScanCallback = new LegacyLeScanCallback(this);
    }

    @Override
    public final void start() {
        if (!isAvailable()) {
            return;
        }

        this.scanning = true;
        // stop makes the same version check, so a scan is always stopped through the same API and
        // callback object it was started with.
        if (Build.VERSION.SDK_INT >= 21) {
            this.bluetoothAdapter.getBluetoothLeScanner().startScan(this.scanCallback);
        } else {
            this.bluetoothAdapter.startLeScan(this.leScanCallback);
        }

        // onStart is fired directly here rather than from a system broadcast, and stop fires
        // onStop every time the adapter is available.
        this.listener.onStart();
    }

    @Override
    public final void stop() {
        if (!isAvailable()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            this.bluetoothAdapter.getBluetoothLeScanner().stopScan(this.scanCallback);
        } else {
            this.bluetoothAdapter.stopLeScan(this.leScanCallback);
        }

        this.scanning = false;
        
        this.listener.onStop();
    }
    
    public final void notifyDevice(BluetoothDevice device, int rssi) {
        this.listener.onDeviceFound(device, rssi);
    }
}
