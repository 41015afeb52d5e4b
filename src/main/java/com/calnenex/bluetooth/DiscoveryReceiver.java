/*
 * Translates the three discovery broadcasts registered by ClassicBluetoothScanner: discovery start
 * goes to the listener's onStart, each found device goes to foundNewDevice depending on its type,
 * and discovery end goes to resetDiscovery.
 */
package com.calnenex.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DiscoveryReceiver extends BroadcastReceiver {
    final ClassicBluetoothScanner scanner;

    DiscoveryReceiver(ClassicBluetoothScanner scanner) {
        super();
        this.scanner = scanner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            this.scanner.listener.onStart();
            return;
        } else {
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int devType = btDevice.getType();
                // Classic and dual-mode devices are always forwarded, LE-only devices only when
                // the scanner's hasBle flag is set, and unknown or other types are dropped.
                switch (devType) {
                case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                case BluetoothDevice.DEVICE_TYPE_DUAL: {
                    this.scanner.foundNewDevice(btDevice);
                    return;
                }
                case BluetoothDevice.DEVICE_TYPE_LE:
                    // 仅在支持 BLE 时上报 LE 设备
                    if (this.scanner.hasBle) {
                        this.scanner.foundNewDevice(btDevice);
                        return;
                    } else {
                        // Breaking out of the switch reaches the end of the method, so an LE
                        // device is ignored when BLE is not supported.
                        break;
                    }
                default:
                    return;
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                this.scanner.resetDiscovery();
            }
        }
    }
}
