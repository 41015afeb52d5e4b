package com.dallatec.collect.device.listener;

import com.dallatec.collect.recording.EcgListeners;

/**
 * Hears the RR interval of each analysis result (its status value; 10000 when there is none).
 */
public interface RrObserver extends EcgListeners.StatusListener {
    void onRrStart();

    void onRrInterval(int interval);

    void onRrStop();

    @Override
    default void onStatus(int status) {
        onRrInterval(status);
    }
}
