package com.dallatec.waveform;

/**
 * Supplies the motion check level: 1 low, 2 middle, 3 high.
 */
public interface MoveCheckCallback {
    int getLevel();
}
