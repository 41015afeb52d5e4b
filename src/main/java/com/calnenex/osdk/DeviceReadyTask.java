package com.calnenex.osdk;

/**
 * Stores the device model (the info text the device sent) and tells the callback whether that
 * model is supported.
 */
final class DeviceReadyTask implements Runnable {
    final OsdkCore client;

    DeviceReadyTask(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void run() {
        String model = this.client.iApiCore.collector.getDeviceVersion();
        this.client.easySdk.deviceModel = model;
        // With no callback set, only the model is stored.
        if(this.client.m_OsdkCb != null) {
            if(OsdkCore.isSupportedDevice(model)) {
                this.client.m_OsdkCb.deviceReady(this.client.m_iEcgSample);
                // isConnected is called only while a recording is active.
                if(!this.client.m_bHasMeasGoingOn.get()) {
                    return;
                }
                this.client.isConnected();
                return;
            }else{
                // An unsupported device clears deviceReady and is reported with -2.
                this.client.deviceReady.set(false);
                this.client.m_OsdkCb.deviceNotReady(-2);
            }
        }
    }
}
