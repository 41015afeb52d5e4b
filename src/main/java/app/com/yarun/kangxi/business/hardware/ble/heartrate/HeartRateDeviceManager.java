/*
 * Connects a screen to the user's saved Bluetooth LE heart-rate strap and reports its state
 * through HeartRateInterface callbacks. The constructor reads a per-user toggle and a stored
 * device record from shared storage. startBLEServer then starts and binds BluetoothLeService,
 * which connects to the saved address once bound. mGattUpdateReceiver turns the service's
 * broadcasts into connection flags, heart-rate and battery readings, and recovery requests. The
 * device name and address are static, so every instance and the static showOpenBLE see the last
 * values loaded. The receiver must be registered before connecting, or early broadcasts are
 * missed, and it is unregistered with stopBLEServer when the screen goes away.
 */
package app.com.yarun.kangxi.business.hardware.ble.heartrate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import app.com.yarun.kangxi.business.BussinessConstants;
import app.com.yarun.kangxi.business.model.healthDevice.HeartRateConnectedStore;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.List;
import java.util.UUID;

public class HeartRateDeviceManager {

    private final String TAG = HeartRateDeviceManager.class.getSimpleName();
    private Context mContext;
    private HeartRateInterface activityBridge;
    /**
     * These two fields hold the storage keys loadExistDevice reads. The connected-device record is
     * tried first and the default record only when the first is absent.
     */
    public static String HEALTH_RATE_CONNECTED_DEVICE = "";
    public static String HEALTH_RATE_MY_DEFAULT_DEVICE = "";
    /**
     * An empty address means no usable device; existDevice, checkBLE, showOpenBLE and
     * startBLEServer all test for that.
     */
    private static String mDeviceName = "";
    private static String mDeviceAddress = "";

    /**
     * mConnecting is set when a connect is requested and cleared by every connect, disconnect or
     * error broadcast. startBLEServer checks both flags so it does not issue a second connect
     * while one is pending or established.
     */
    private boolean mConnected = false;
    private boolean mConnecting = false;

    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothLeService mBluetoothLeService;
    /**
     * Copied from the per-user toggle in loadExistDevice; while false, checkBLE and startBLEServer
     * return at once.
     */
    private boolean autoConnectDevice = false;

    public HeartRateDeviceManager(Context ctx, HeartRateInterface obj) {
        mContext = ctx;
        activityBridge = obj;
        // Loading runs inside the constructor, so showHeartRate("--") or emptyDevice can reach the
        // callback object before the constructor returns.
        init();
    }

    public void init() {
        loadExistDevice();
    }

    /**
     * Calls at most one of unsupportBLE, openBLE or openedBLE. Below API 18 it reports nothing.
     */
    public void checkBLE() {
        //检测设备：当开启蓝牙自动连接设备，则检测BLE设备是否存在，再检查BLE是否开启，如果没有开启，则通知界面
        if (autoConnectDevice == false) {
            return;
        }
        if (!mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            activityBridge.unsupportBLE();
            return;
        }
        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                activityBridge.unsupportBLE();
                return;
            }
            if (mBluetoothAdapter.isEnabled() == false) {
                // autoConnectDevice is already known to be true here, so the prompt to turn on
                // Bluetooth depends only on a saved address existing.
                if (autoConnectDevice && HeartRateDeviceManager.mDeviceAddress.length() > 0) {
                    activityBridge.openBLE();
                }
                return;
            } else {
                activityBridge.openedBLE();
                return;
            }
        }

    }

    /**
     * Static twin of checkBLE that returns true only when BLE is supported, an adapter exists but
     * is off, the user's toggle is on and a saved address is loaded. The toggle is read straight
     * from storage, but the address comes from the static field, so some instance must have loaded
     * it first.
     */
    public static boolean showOpenBLE(Context mContext) {
        if (!mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                return false;
            }
            if (mBluetoothAdapter.isEnabled() == false) {
                boolean showOpen= StorageMgr.getInstance().getSharedPStorage(mContext).getBoolean(
                        "health_rate_toggle_" + CommonUtils.getLocalUserInfo().getId()
                );
                if(showOpen && HeartRateDeviceManager.mDeviceAddress.length() > 0) {
                    return  true;
                }
                return false;
            } else {
                return false;
            }
        }

        return false;
    }

    private void loadExistDevice() {
        try {
            if(StorageMgr.getInstance() == null){
                return;
            }

            // The toggle key ends with the local user's id, so each user on the device keeps a
            // separate setting.
            Boolean toggle = StorageMgr.getInstance().getSharedPStorage(mContext).getBoolean(
                            "health_rate_toggle_" + CommonUtils.getLocalUserInfo().getId()
                    );
            autoConnectDevice = toggle == null ? false : toggle.booleanValue();

            // With the toggle off, the display is reset to "--" and no device record is read.
            if(autoConnectDevice == false){
                activityBridge.showHeartRate("--");
                return;
            }

            HeartRateConnectedStore obj = (HeartRateConnectedStore) StorageMgr.getInstance().getSharedPStorage(mContext).getObject(HeartRateDeviceManager.HEALTH_RATE_CONNECTED_DEVICE);
            if (obj == null) {
                obj = (HeartRateConnectedStore) StorageMgr.getInstance().getSharedPStorage(mContext).getObject(HeartRateDeviceManager.HEALTH_RATE_MY_DEFAULT_DEVICE);
            }
            if (obj != null) {
                mDeviceAddress = obj.getDeviceAddress();
                mDeviceName = obj.getDeviceName();
                // A record with a blank address is treated as no device, and the screen is told
                // through emptyDevice. When no record exists at all, the fields keep their values
                // and no callback fires.
                if (mDeviceAddress == null || mDeviceAddress.length() == 0) {
                    mDeviceAddress = "";
                    mDeviceName = "";
                    activityBridge.emptyDevice();
                }
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, leaving the fields as far as they had been
            // set.
            e.printStackTrace();
        }
    }

    public boolean existDevice() {
        return !StringUtil.isNullOrEmpty(mDeviceAddress);
    }

    /**
     * The screen implements these callbacks. The receiver invokes them from onReceive, which runs
     * on the main thread when registered as in registerReceiver.
     */
    public interface HeartRateInterface {
        void reconnection();

        void showHeartRate(String value);

        void connected();

        void disconnected();

        void showBattery(String value);

        void unsupportBLE();

        void openedBLE();

        void openBLE();

        void initFail();

        void emptyDevice();
    }

    private  ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Runs after the bind from startBLEServer succeeds. If initialize fails, initFail is
            // called and no connect is attempted.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();

            // 初始化失败则通知界面
            if (!mBluetoothLeService.initialize()) {
                activityBridge.initFail();
                return;
            }
            // 连接 device
            mConnecting = true;
            BussinessConstants.noDevice = false;
            // The connect result arrives later as a broadcast to mGattUpdateReceiver, which clears
            // mConnecting.
            mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the next startBLEServer start and bind again instead of
            // calling connect.
            mBluetoothLeService = null;
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void getHeartRateDevice(String uuid, BluetoothGattService gattService) {
        "0000180d-0000-1000-8000-00805f9b34fb".equals(uuid);

        // 电量
        if ("0000180f-0000-1000-8000-00805f9b34fb".equals(uuid)) {
            // Only the service matched just above triggers a request here, for its 2a19
            // characteristic. The value returns asynchronously as an ACTION_DATA_AVAILABLE
            // broadcast, which the receiver routes to showBattery.
            BluetoothGattCharacteristic heartRate = gattService.getCharacteristic(UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"));
            if ((heartRate.getProperties() | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                mBluetoothLeService.readCharacteristic(heartRate);
            }
        }
    }


    /**
     * Iterates through the supported GATT services until both the heart rate
     * and the battery service have been seen.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;
        // UUID.toString yields lowercase hex, which is what lets it match the lowercase literals
        // in these comparisons.
        String uuid = null;
        // Loops through available GATT Services.
        boolean readHealthRate = false;
        boolean readBattery = false;
        for (BluetoothGattService gattService : gattServices) {
            // The check runs before each service, so for services [180d, 180f, X] both flags are
            // true after the second one, and X is never passed to getHeartRateDevice.
            if (readBattery && readHealthRate) {
                return;
            }
            uuid = gattService.getUuid().toString();
            getHeartRateDevice(uuid, gattService);

            if ("0000180d-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                readHealthRate = true;
            } else if ("0000180f-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                readBattery = true;
            }
        }
    }

    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.pop121.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                // GATT connected is the only event that sets mConnected; the ACL events below only
                // clear flags.
                mConnected = true;
                mConnecting = false;
                activityBridge.connected();
                LogUtil.e(TAG, ">>>>>>>>>>>>>>>>>> gatt connected");
            } else if ("com.pop121.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                mConnected = false;
                mConnecting = false;
                activityBridge.disconnected();
                LogUtil.e(TAG, ">>>>>>>>>>>>>>>>>> gatt disconnected");
            } else if ("com.pop121.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

            } else if ("com.pop121.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // One extra names the characteristic and the other carries its value as text; a
                // missing or empty one drops the broadcast.
                String uuid = intent.getStringExtra("com.pop121.bluetooth.le.DEVICE_DATA");
                String val = intent.getStringExtra("com.pop121.bluetooth.le.EXTRA_DATA");

                if(uuid == null || val == null || val.length() == 0 || uuid.length() == 0){
                    return;
                }
                // 2a19 matches the characteristic read in getHeartRateDevice and goes to the
                // battery display, while 2a37 goes to the heart-rate display. Any other
                // characteristic is ignored.
                if (uuid.equals("00002a19-0000-1000-8000-00805f9b34fb")) {
                    activityBridge.showBattery(val);
                    LogUtil.i(TAG, ">>>>>>>>>>>>>>>>>> battery:" + val);
                } else if (uuid.equals("00002a37-0000-1000-8000-00805f9b34fb")) {
                    activityBridge.showHeartRate(val);
                    LogUtil.i(TAG, ">>>>>>>>>>>>>>>>>> heart rate:" + val);
                }
            } else if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                LogUtil.e(TAG, "================ receive: ble connected");
                // A link-level connect clears only the pending flag; mConnected waits for the GATT
                // connected broadcast.
                mConnecting = false;
            } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                LogUtil.e(TAG, "================ receive: ble disconnected**********************************************************");
                // A link-level drop resets the display to "--" but, unlike the GATT disconnect
                // branch, does not call disconnected.
                mConnected = false;
                mConnecting = false;
                activityBridge.showHeartRate("--");
            } else if ("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED".equals(action)) {
            } else if ("com.pop121.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_ERR_129".equals(action)) {
                // BluetoothLeService 返回 gatt error = 129
                mConnected = false;
                mConnecting = false;
                // Recovery is handed to the screen, which can respond by calling reconnection on
                // this manager.
                activityBridge.reconnection();
            }
        }
    };

    /**
     * Covers the service's five custom actions plus the system ACL connect and disconnect actions.
     */
    public IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pop121.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.pop121.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.pop121.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.pop121.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.pop121.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED_ERR_129");
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        return intentFilter;
    }

    public void startBLEServer() {
        if(autoConnectDevice == false ){
            return;
        }
        if (mDeviceAddress == null || mDeviceAddress.length() == 0) {
            return;
        }
        // Bind flags of 0 do not create the service, so the startService call just before it is
        // what brings the service up; connecting then happens in onServiceConnected.
        if (mBluetoothLeService == null) {
            Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
            mContext.startService(gattServiceIntent);
            mContext.bindService(gattServiceIntent, mServiceConnection, 0);
        } else {
            if (mDeviceAddress == null || mDeviceAddress.length() == 0) {
                return;
            }
            // With the service already bound, a connect is sent only when neither connected nor
            // connecting, so repeated calls from screen resumes do not stack requests.
            if(ismConnected()==false && isConnecting()==false) {
                mConnecting =  true;
                mBluetoothLeService.connect(mDeviceAddress);
            }
        }
    }

    /**
     * Requires a bound service, since mBluetoothLeService is used directly. Both flags are cleared
     * before disconnecting and mConnecting is not set again, so isConnecting reads false until the
     * next broadcast.
     */
    public void reconnection()
    {
        mConnecting = false;
        mConnected = false;
        mBluetoothLeService.disconnect();

        if (mDeviceAddress == null || mDeviceAddress.length() == 0) {
            return;
        }
        mBluetoothLeService.connect(mDeviceAddress);
    }

    public boolean isAutoConnectDevice() {
        return autoConnectDevice;
    }

    public void stopBLEServer() {
        if(mBluetoothLeService != null) {
            // Disconnect goes before unbinding, while the reference is still usable. The reference
            // is then cleared so a later startBLEServer starts and binds a fresh connection.
            mBluetoothLeService.manualDisconnect();

            mContext.unbindService(mServiceConnection);
        }
        mBluetoothLeService = null;
    }

    public boolean ismConnected() {
        return mConnected;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public void unregisterReceiver() {
        // Must pair with an earlier registerReceiver; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mContext.unregisterReceiver(mGattUpdateReceiver);
    }

    public void registerReceiver() {
        // From API 33 an export flag is required. RECEIVER_NOT_EXPORTED still lets the system ACL
        // broadcasts through while keeping other apps from sending the custom actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
    }

    public String getCurrentDeviceName() {
        // Holds the name from the stored record, or an empty string when none was loaded or its
        // address was blank.
        return mDeviceName;
    }
}
