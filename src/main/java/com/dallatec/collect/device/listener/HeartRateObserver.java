package com.dallatec.collect.device.listener;

import com.dallatec.collect.recording.EcgListeners;

/**
 * Hears the heart rate of each analysis result (0 when no beat was found for a while).
 */
public interface HeartRateObserver extends EcgListeners.RateListener {
    void onHeartRateReset();

    void onHeartRate(int heartRate);

    @Override
    default void onRate(int heartRate) {
        onHeartRate(heartRate);
    }
}
