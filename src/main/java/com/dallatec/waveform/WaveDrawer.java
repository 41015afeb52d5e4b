package com.dallatec.waveform;

/**
 * Draws the waveform once new columns are loaded.
 */
interface WaveDrawer {
    void draw();
}
