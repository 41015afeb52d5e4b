package com.dallatec.waveform;

/**
 * One segment of an EcgFile: its index and start time (ms, 0 when unknown).
 */
final class FileInfo {
    int index;
    long startTime;
}
