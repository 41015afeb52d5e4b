package com.calnenex.osdk;

/**
 * Stores the device MAC and tells the callback whether that device is supported.
 */
final class DeviceReadyTask implements Runnable {
    final OsdkCore client;

    DeviceReadyTask(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void run() {
        String mac = this.client.ecgService.device.getMacAddress();
        this.client.deviceContext.macAddress = mac;
        // With no callback set, only the MAC address is stored.
        if(this.client.osdkCallback != null) {
            if(OsdkCore.isSupportedDevice(mac)) {
                this.client.osdkCallback.deviceReady(this.client.sampleRate);
                // isConnected is called only while a recording is active.
                if(!this.client.recording.get()) {
                    return;
                }
                this.client.isConnected();
                return;
            }else{
                // An unsupported device clears deviceReady and is reported with -2.
                this.client.deviceReady.set(false);
                this.client.osdkCallback.deviceNotReady(-2);
            }
        }
    }
}
