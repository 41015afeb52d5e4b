/*
 * A Bluetooth LE connection to an ECG device. send(address) starts a GATT connection. The callback
 * then discovers services, turns on notifications from the first notifying characteristic and
 * keeps the first writable one, so that sendBytes can use it. The gatt, writer and active fields
 * are shared between the caller's thread and the Bluetooth callbacks. stop or a disconnect clears
 * them.
 */
package com.calnenex.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.calnenex.bluetooth.ConnectionListener;
import com.calnenex.bluetooth.ScanStrategy;

import java.util.UUID;

/**
 * Bluetooth LE link: send(address) connects GATT, subscribes to the first characteristic that
 * notifies and writes commands to the first one that can be written. Notified values are passed
 * to the listener.
 */
@SuppressLint(value = {"NewApi", "MissingPermission"})
public final class BleStrategy implements ScanStrategy {
    // The standard Client Characteristic Configuration descriptor. Writing to it tells the
    // peripheral to send notifications.
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final Context context;
    final ConnectionListener listener;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writer;
    // Volatile because Bluetooth callbacks change it while callers read it. It becomes true only
    // after a notifying characteristic is found, which separates a dropped link from a failed
    // attempt.
    private volatile boolean active = false;

    public BleStrategy(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getType() {
        return BluetoothDevice.DEVICE_TYPE_LE;
    }

    @Override
    public void send(String address) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // A missing adapter and a null or malformed address are all reported as
        // BT_ERROR_NO_ADAPTER.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            listener.onError(ConnectionListener.ErrorType.BT_ERROR_NO_ADAPTER);
            return;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Setup goes on in onServicesDiscovered once discovery finishes.
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasActive = active;
                    active = false;
                    // Fields are cleared only when they belong to this connection. A late
                    // disconnect from an older gatt then leaves a newer one in place.
                    if (gatt == g) {
                        gatt = null;
                        writer = null;
                    }
                    g.close();
                    // If services were never set up, for example because the attempt failed or no
                    // notifier was found, the drop counts as a failed connection.
                    if (wasActive) {
                        listener.onDisconnected();
                    } else {
                        listener.onConnectFailed();
                    }
                    listener.onClosed();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                BluetoothGattCharacteristic notifier = null;
                for (BluetoothGattService service : g.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int p = c.getProperties();
                        // Services and characteristics are checked in discovery order, and the
                        // first match of each kind wins. The writer is kept if one was already
                        // set.
                        if (notifier == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            notifier = c;
                        }
                        if (writer == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            writer = c;
                        }
                    }
                }
                // Without a notifier the link stays open but inactive, so a later disconnect
                // reports onConnectFailed.
                if (notifier == null) {
                    listener.onError(ConnectionListener.ErrorType.BT_ERROR_DEVICE_UNKNOWN_TYPE);
                    return;
                }
                // Enabling locally and writing the descriptor are both needed before the device
                // pushes values. If the descriptor is missing, only the local setting is made.
                g.setCharacteristicNotification(notifier, true);
                BluetoothGattDescriptor config = notifier.getDescriptor(CLIENT_CONFIG);
                if (config != null) {
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(config);
                }
                // Marked active without waiting for the descriptor write to be confirmed.
                active = true;
                listener.onConnected(device);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                byte[] value = c.getValue();
                if (value != null) {
                    listener.onDataReceived(value, value.length);
                }
            }
        });
    }

    @Override
    public void sendBytes(byte[] command) {
        // The fields are copied first because stop or a disconnect callback can null them between
        // the check and the write.
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writer;
        // Commands sent before discovery finds a writable characteristic are dropped without
        // notice.
        if (g == null || c == null) {
            return;
        }
        c.setValue(command);
        // Android allows one outstanding GATT operation at a time, so a write issued while another
        // is pending may not be sent.
        g.writeCharacteristic(c);
    }

    @Override
    public void stop() {
        // Clearing active first means any later disconnect callback for this gatt reports
        // onConnectFailed rather than onDisconnected.
        active = false;
        BluetoothGatt g = gatt;
        // The fields are nulled before closing, so sendBytes stops writing at once.
        gatt = null;
        writer = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
