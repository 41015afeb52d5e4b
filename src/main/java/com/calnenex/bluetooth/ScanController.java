/*
 * Owns at most one ScanStrategy, a ClassicStrategy or a BleStrategy chosen by a numeric device
 * type, and passes itself to it as its ConnectionListener. Connected, error, data and
 * connect-failed events from the strategy are relayed to the outer listener, while onDisconnected
 * and onClosed are absorbed. release stops and drops the current strategy, and recreateAndSend
 * releases first, so a command always goes to a newly built strategy.
 */
package com.calnenex.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.calnenex.bluetooth.ble.BleStrategy;
import com.calnenex.bluetooth.classic.ClassicStrategy;

public final class ScanController implements ConnectionListener {
    public Context appContext;
    public ConnectionListener listener;
    public ScanStrategy scanner;

    public ScanController(Context context, ConnectionListener listener) {
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Types 1 and 3 select the classic strategy and 2 the BLE one; 0 or any other value reports
     * BT_ERROR_DEVICE_UNKNOWN_TYPE and leaves no strategy.
     */
    private void initStrategy(int bluetoothDeviceType) {
        switch (bluetoothDeviceType) {
            case 0: {
                this.listener.onError(ConnectionListener.ErrorType.BT_ERROR_DEVICE_UNKNOWN_TYPE);
                release();
                return;
            }

            case 1:
            case 3:
                this.scanner = new ClassicStrategy(this.appContext, this);
                return;

            case 2:
                this.scanner = new BleStrategy(this.appContext, this);
                return;

            default:
                this.listener.onError(ConnectionListener.ErrorType.BT_ERROR_DEVICE_UNKNOWN_TYPE);
                release();
                return;
        }
    }

    private void sendCommand(String commandStr) {
        if (this.scanner != null) {
            this.scanner.send(commandStr);
        }
    }

    public void recreateAndSend(String command, int type) {
        release();
        switch (type) {
            default:
                this.listener.onError(ConnectionListener.ErrorType.BT_ERROR_DEVICE_UNKNOWN_TYPE);
                release();
                // Both release calls have left the strategy null, so for an unknown type the error
                // is reported and the command is not sent.
                if (this.scanner == null)
                    return;
                break;
            case 1:
            case 3:
                this.scanner = new ClassicStrategy(this.appContext, this);
                break;
            case 2:
                this.scanner = new BleStrategy(this.appContext, this);
        }
        // Reached only for types 1, 2 and 3; for example recreateAndSend("x", 2) stops the old
        // strategy, builds a BleStrategy and sends "x" to it.
        this.scanner.send(command);
    }

    public void sendBytes(byte[] data) {
        if (this.scanner != null) {
            this.scanner.sendBytes(data);
        }
    }

    @Override
    public final void onConnected(BluetoothDevice device) {
        this.listener.onConnected(device);
    }

    @Override
    public final void onError(ConnectionListener.ErrorType errorType) {
        this.listener.onError(errorType);
    }

    @Override
    public final void onDataReceived(byte[] data, int length) {
        this.listener.onDataReceived(data, length);
    }

    /**
     * Returns false while no strategy exists; otherwise the current strategy's isActive decides.
     */
    public final boolean isConnected() {
        if (this.scanner == null)
            return false;
        return this.scanner.isActive();
    }

    @Override
    public final void onDisconnected() {
    }

    public final void release() {
        if (this.scanner != null) {
            this.scanner.stop();
            this.scanner = null;
        }
    }

    @Override
    public final void onConnectFailed() {
        this.listener.onConnectFailed();
    }

    @Override
    public final void onClosed() {
    }
}
