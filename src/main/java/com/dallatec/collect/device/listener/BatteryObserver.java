package com.dallatec.collect.device.listener;

import com.dallatec.collect.recording.EcgListeners;

/**
 * Hears the device's battery level, which it reports as the level word of its status messages
 * (4 and 6) and the display reader passes on as the quality value.
 */
public interface BatteryObserver extends EcgListeners.QualityListener {
    void onBattery(int percent);

    @Override
    default void onQuality(short quality) {
        onBattery(quality);
    }
}
