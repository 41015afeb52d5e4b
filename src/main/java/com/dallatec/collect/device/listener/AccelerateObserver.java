package com.dallatec.collect.device.listener;

import com.dallatec.collect.recording.EcgListeners;

/**
 * Hears the device's acceleration: the three axes and the size of the vector (in g).
 */
public interface AccelerateObserver extends EcgListeners.AccelListener {
    void onAccelerate(short x, short y, short z);

    void onAccelerateVector(float vector);

    @Override
    default void onAccel(short x, short y, short z) {
        onAccelerate(x, y, z);
    }

    @Override
    default void onAccelMagnitude(float magnitude) {
        onAccelerateVector(magnitude);
    }
}
