/*
 * Callbacks for one ECG device connection. BleStrategy reports a drop as onDisconnected or
 * onConnectFailed, and each is followed by onClosed.
 */
package com.calnenex.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Events of a Bluetooth connection to an ECG device.
 */
public interface ConnectionListener {
    void onConnected(BluetoothDevice device);

    void onError(ErrorType errorType);

    void onDataReceived(byte[] data, int length);

    void onDisconnected();

    void onConnectFailed();

    void onClosed();

    enum ErrorType {
        BT_ERROR_DEVICE_UNKNOWN_TYPE,
        BT_ERROR_NO_ADAPTER,
        BT_ERROR_CONNECT,
        BT_ERROR_IO
    }
}
