/*
 * Base for the classic and LE scanners: the constructor resolves the application context and the
 * system Bluetooth adapter, subclasses implement start and stop against that adapter, and both
 * report through the shared public listener. A null adapter means Bluetooth is absent, and
 * isAvailable is the guard each subclass checks before touching it. The listener is a plain field
 * set from outside, and subclasses call it without a null check, so it has to be assigned before a
 * scan begins.
 */
package com.calnenex.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.ParcelUuid;

public abstract class BluetoothScanner implements ScannerProvider {
    public static final String TAG = "BluetoothDeviceObject";
    Context context;
    public ScanListener listener;
    public BluetoothAdapter bluetoothAdapter;

    public BluetoothScanner(Context context) {
        // The application context is stored so the scanner does not hold the caller's activity;
        // the adapter obtained from it is null on hardware without Bluetooth, which isAvailable
        // reports.
        this.context = context.getApplicationContext();
        this.bluetoothAdapter = ((BluetoothManager)this.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private static String describeDevice(BluetoothDevice device) {
        String address = device.getAddress();
        String name = device.getName();
        StringBuilder builder = new StringBuilder("【绑定:");
        // BOND_BONDED is the platform constant 12, the same value logDevice compares against as a
        // literal.
        boolean isBound = device.getBondState() == BluetoothDevice.BOND_BONDED;
        builder.append(isBound).append("】 新设备：").append(name).append(" | ").append(address);
        
        return builder.toString();
    }

    private void setListener(ScanListener listener) {
        this.listener = listener;
    }
    
    private static void logDevice(BluetoothDevice device) {
        String address = device.getAddress();
        String name = device.getName();
        new StringBuilder("【绑定:").append(device.getBondState() == 12).append("】 新设备：").append(name)
                .append(" | ").append(address);
        
        ParcelUuid[] uuids = device.getUuids();
        int i = 0;
        while (i < uuids.length) {
            new StringBuilder("---printBluetoothDevice---uuids[").append(i).append("]=").append(uuids.toString());
            i += 1;
        }
    }
    
    public abstract void start();
    
    public abstract void stop();

    public final boolean isAvailable() {
        return this.bluetoothAdapter != null;
    }
    
    private Context getContext() {
        return this.context;
    }

    private ScanListener getListener() {
        return this.listener;
    }

    private BluetoothAdapter getAdapter2() {
        return this.bluetoothAdapter;
    }

    public static interface ScanListener {
        void onStart();
        
        void onDeviceFound(BluetoothDevice device, int index);
        
        void onStop();
    }

}
