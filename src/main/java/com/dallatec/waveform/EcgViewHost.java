package com.dallatec.waveform;

/**
 * The view that shows an EcgData.
 */
public interface EcgViewHost {
}
