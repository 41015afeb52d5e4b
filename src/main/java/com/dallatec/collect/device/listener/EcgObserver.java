package com.dallatec.collect.device.listener;

import com.dallatec.collect.recording.EcgListeners;

/**
 * Hears the ECG samples a display reader plays (its data events).
 */
public interface EcgObserver extends EcgListeners.DataListener {
    void onEcgData(short[] samples);

    @Override
    default void onData(short[] samples) {
        onEcgData(samples);
    }
}
