/*
 * Serializable record of a saved heart rate device, holding its address and name as plain strings
 * that are both null until set.
 */
package app.com.yarun.kangxi.business.model.healthDevice;

import java.io.Serializable;

/**
 * 保存的心率设备：地址与名称
 */
public class HeartRateConnectedStore implements Serializable {

    private String deviceAddress;

    private String deviceName;

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
