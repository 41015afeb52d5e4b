/*
 * Bound service that owns at most one BluetoothGatt for a heart rate strap. After initialize,
 * connect opens or reuses the GATT link. The callback then discovers services, enables
 * notifications on the standard Heart Rate Measurement characteristic, and turns state changes and
 * decoded values into package-scoped broadcasts. Values arrive by notification or through
 * readCharacteristic, both decoded by broadcastData. Unbinding or manualDisconnect closes the link
 * and forgets the address.
 */
package app.com.yarun.kangxi.business.hardware.ble.heartrate;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.util.UUID;

import app.com.yarun.kangxi.framework.utils.LogUtil;

/**
 * 心率带的 BLE 连接服务：连接 HeartRateDeviceManager 给出的设备地址，发现服务后订阅心率测量(2A37)，
 * 把连接状态和读到的心率、电量以广播发给 HeartRateDeviceManager。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLeService extends Service {

    private static final String TAG = BluetoothLeService.class.getSimpleName();

    public static final String ACTION_GATT_CONNECTED = "com.pop121.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.pop121.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.pop121.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    /**
     * Sent instead of the generic log line when discovery reports the specific status 129.
     */
    public static final String ACTION_GATT_SERVICES_DISCOVERED_ERR_129 = "com.pop121.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_ERR_129";
    public static final String ACTION_DATA_AVAILABLE = "com.pop121.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String DEVICE_DATA = "com.pop121.bluetooth.le.DEVICE_DATA";
    public static final String EXTRA_DATA = "com.pop121.bluetooth.le.EXTRA_DATA";

    /**
     * Standard Bluetooth SIG short UUIDs expanded with the base UUID: Heart Rate service 0x180D,
     * measurement 0x2A37, battery level 0x2A19 and client configuration descriptor 0x2902.
     */
    private static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    private static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Non-null from a successful connect until close; mDeviceAddress tracks which device it
     * belongs to.
     */
    private BluetoothGatt mBluetoothGatt;
    private String mDeviceAddress;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The GATT link is released once clients unbind, so a new bind must connect again.
        close();
        return super.onUnbind(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Services are discovered only after the link is up; the heart rate subscription
                // waits for that result.
                gatt.discoverServices();
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Subscribes before announcing discovery, so listeners of the broadcast can assume
                // notifications were requested.
                subscribeHeartRate(gatt);
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else if (status == 129) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED_ERR_129);
            } else {
                LogUtil.w(TAG, "onServicesDiscovered status " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications from the subscribed measurement come here, so each heart beat update
            // becomes one broadcast.
            broadcastData(characteristic);
        }
    };

    /**
     * 打开心率测量的通知
     */
    private void subscribeHeartRate(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(HEART_RATE_SERVICE);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic measurement = service.getCharacteristic(HEART_RATE_MEASUREMENT);
        if (measurement == null) {
            return;
        }
        // setCharacteristicNotification only enables local delivery; writing
        // ENABLE_NOTIFICATION_VALUE to the 0x2902 descriptor tells the strap to start sending.
        gatt.setCharacteristicNotification(measurement, true);
        BluetoothGattDescriptor descriptor = measurement.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    private void broadcastUpdate(String action) {
        // setPackage limits delivery to receivers in this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /**
     * 心率测量：第一个字节的最低位说明心率是 8 位还是 16 位；电量：一个字节的百分比
     */
    private void broadcastData(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value == null || value.length == 0) {
            return;
        }
        String data;
        if (HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            // Flag bit 0 picks the width; the value starts at offset 1. For example, bytes 0x00
            // 0x48 give UINT8 72, and 0x01 0x48 0x00 give little-endian UINT16 72.
            int format = (value[0] & 0x01) != 0 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
            Integer heartRate = characteristic.getIntValue(format, 1);
            // getIntValue yields null when the bytes after the flag are too short for the chosen
            // format; such a packet is dropped.
            if (heartRate == null) {
                return;
            }
            data = String.valueOf(heartRate);
        } else if (BATTERY_LEVEL.equals(characteristic.getUuid())) {
            // Masking turns the signed byte into 0..255, so a raw byte of -1 becomes 255 rather
            // than -1.
            data = String.valueOf(value[0] & 0xff);
        } else {
            // Values from other characteristics are ignored.
            return;
        }
        Intent intent = new Intent(ACTION_DATA_AVAILABLE).setPackage(getPackageName());
        // The receiver tells heart rate from battery by this UUID string, since EXTRA_DATA is
        // plain text in both cases.
        intent.putExtra(DEVICE_DATA, characteristic.getUuid().toString());
        intent.putExtra(EXTRA_DATA, data);
        sendBroadcast(intent);
    }

    /**
     * 取得蓝牙适配器；没有蓝牙时返回 false
     */
    public boolean initialize() {
        // Must succeed before connect, which refuses to work while mBluetoothAdapter is null.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        // checkBluetoothAddress requires the upper-case colon-separated form, for example
        // 00:11:22:AA:BB:CC.
        if (mBluetoothAdapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            LogUtil.w(TAG, "connect: no adapter or bad address " + address);
            return false;
        }
        // 同一设备已有连接对象时直接重连
        if (mBluetoothGatt != null && address.equals(mDeviceAddress)) {
            return mBluetoothGatt.connect();
        }
        // A different address, or no existing object, means the old link is closed before a new
        // one is built.
        close();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect is false, so this is a direct attempt; the result arrives later in
        // onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mDeviceAddress = address;
        // True only means the attempt started, not that the device is connected.
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Keeps the GATT object so connect to the same address can reuse it.
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * 用户结束练习时断开并释放连接，不再重连
     */
    public void manualDisconnect() {
        disconnect();
        close();
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt != null) {
            // The value arrives asynchronously in onCharacteristicRead and is broadcast only on
            // GATT_SUCCESS.
            mBluetoothGatt.readCharacteristic(characteristic);
        }
    }

    private void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        // Clearing the address stops connect from treating the next call as a reconnect to the
        // same device.
        mDeviceAddress = null;
    }
}
