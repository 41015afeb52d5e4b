/*
 * Pairs each device model with one fixed, immutable capability record of four feature flags and a
 * kind code, built once per enum constant.
 */
package com.dallatec.collect;

/**
 * 设备型号的能力：时钟、事件 id、加速度与体温传感器，以及型号代码。
 * 型号即连接方式 A04、A05、USB（代码 0、1、2）。
 */
public final class DeviceCapability {
    public final boolean hasClock;
    public final boolean hasEventId;
    public final boolean hasAccel;
    public final boolean hasTemp;
    public final byte code;

    /**
     * Package-private, so capabilities are created only inside this package, such as by the
     * DeviceModel constants.
     */
    DeviceCapability(boolean hasClock, boolean hasEventId, boolean hasAccel, boolean hasTemp, byte code) {
        this.hasClock = hasClock;
        this.hasEventId = hasEventId;
        this.hasAccel = hasAccel;
        this.hasTemp = hasTemp;
        this.code = code;
    }

    public enum DeviceModel {
        A04(new DeviceCapability(true, true, true, true, CollectorConfig.KIND_FIRST)),
        A05(new DeviceCapability(true, false, true, false, CollectorConfig.KIND_SECOND)),
        /**
         * USB has no features, only its code.
         */
        USB(new DeviceCapability(false, false, false, false, CollectorConfig.KIND_THIRD));

        public final DeviceCapability capability;

        DeviceModel(DeviceCapability capability) {
            this.capability = capability;
        }
    }
}
