package com.calnenex.osdk;

import android.content.Context;

import java.io.IOException;

/**
 * The SDK's front for the app: one instance over {@link OsdkCore}. initOsdk sets the SDK up for
 * the app (its key, secret, channel, vendor and device callback); the other calls act on the
 * device, the user and the recording.
 */
public final class EcgOpenApiHelper {

    /** How the ECG device is reached, with the collector mode the SDK runs for it. */
    public enum DEVICE {
        CONNECT_TYPE_BLUETOOTH_DUAL(100000);

        final int mode;

        DEVICE(int mode) {
            this.mode = mode;
        }
    }

    /** Length of a recording: 30 s, 60 s, 10 min, 30 min or 1 h (stops at 59 min). */
    public enum RECORD_MODE {
        RECORD_MODE_30, RECORD_MODE_60, RECORD_MODE_600, RECORD_MODE_1800, RECORD_MODE_3600
    }

    private static final String OSDK_VERSION = "1.2.2";
    private static EcgOpenApiHelper instance;

    private final OsdkCore core = OsdkCore.getInstance();
    private DEVICE deviceType = DEVICE.CONNECT_TYPE_BLUETOOTH_DUAL;

    private EcgOpenApiHelper() {
    }

    public static synchronized EcgOpenApiHelper getInstance() {
        if (instance == null) {
            instance = new EcgOpenApiHelper();
        }
        return instance;
    }

    public static String getOsdkVer() {
        return OSDK_VERSION;
    }

    /**
     * Sets the SDK up once (later calls do nothing) and installs the collector of the device type.
     */
    public synchronized void initOsdk(Context context, String appKey, String appSecret, String channelId,
                                      String vendorId, EcgOpenApiCallback.OsdkCallback callback, String packageName) {
        if (core.m_Initialized) {
            return;
        }
        core.setupSdk(context, appKey, appSecret, channelId, vendorId, callback, packageName);
        if (core.m_Initialized) {
            core.setMode(deviceType.mode);
        }
    }

    public DEVICE getDeviceType() {
        return deviceType;
    }

    /** Takes effect at once when the SDK is set up, else when it is. */
    public void setDeviceType(DEVICE type) {
        deviceType = type;
        if (core.m_Initialized) {
            core.setMode(type.mode);
        }
    }

    public boolean isRunningRecord() {
        return core.isRecording();
    }

    /** Ends the recording now, as its time running out would. */
    public void stopRecord() throws IOException {
        core.stopCollecting();
    }

    public boolean isDeviceReady() {
        return core.isDeviceReady();
    }

    /** The device's serial number while it is ready, else null. */
    public String getDeviceSN() {
        return core.getDeviceSerial();
    }

    public int getEcgSample() {
        return core.getSampleRate();
    }

    public boolean hasLogin() {
        return core.isLoggedIn();
    }

    public void connectBluetooth(String macAddress, int deviceType) {
        core.connectBt(macAddress, deviceType);
    }

    public boolean isDeviceConnected() {
        return core.m_Initialized && core.isConnected();
    }

    public void registerUser(UserInfo info, EcgOpenApiCallback.RegisterCallback callback) {
        core.registerUser(info, callback);
    }

    public void login(String openId, EcgOpenApiCallback.LoginCallback callback) {
        core.login(openId, callback);
    }

    /** Starts passing the device's data on. */
    public void displayOn() {
        core.startDisplay();
    }

    /** Lets the device's data in (collecting). */
    public void play() {
        core.resumeCore();
    }

    public void startRecord(RECORD_MODE mode, EcgOpenApiCallback.RecordCallback callback) {
        core.startRecord(mode, callback);
    }

    /** Prepares the Bluetooth search; its findings go to the callback. */
    public void createBluetoothDiscovery(EcgOpenApiCallback.BluetoothCallback callback) {
        core.createBluetoothManager(callback);
    }

    public boolean isSupportBluetooth() {
        return core.bluetoothScanner != null && core.bluetoothScanner.isAvailable();
    }

    public void enableBluetooth() {
        core.enableBluetooth();
    }

    public void startDiscovery() {
        core.startBluetooth();
    }

    public void stopDiscovery() {
        if (core.bluetoothScanner != null) {
            core.stopBluetooth();
        }
    }
}
