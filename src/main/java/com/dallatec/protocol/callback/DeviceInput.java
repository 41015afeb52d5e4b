package com.dallatec.protocol.callback;

/**
 * Everything a device protocol reports to its collector: state changes, device info, data and
 * commands.
 */
public interface DeviceInput {
    long getTime();

    void onUsagePercent(int percent);

    void onStatus(boolean status);

    void onStart();

    void onDeviceInfo(short[] info);

    void onFinish();

    void onRawData(short[] data);

    void onData(short[] data);

    void onMessage(String message);

    void onConnected();

    void onIdle();

    void onDisconnected();

    void onConnectFailed();

    void onTimeout();

    void onReady();

    void onBusy();

    void onPaused();

    void onResumed();

    void onStopped();

    void onReset();

    void onError();

    void onCommand(int command, short[] values);
}
