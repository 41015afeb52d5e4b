package com.dallatec.waveform;

import com.ecgsdk.analysis.model.EcgAnalysis;

/**
 * One ECG analysis result: heart rate, the analysis value (RR interval in samples, read as the
 * status), the sample index it belongs to and whether it is valid. setScaled stores the value
 * converted to milliseconds and fills the summary the recorder writes.
 */
public final class AnalysisResult extends EcgAnalysis {
    public int heartRate;
    public int value;
    public long time;
    public boolean valid;
    public short scaled;

    public void setScaled(short scaled) {
        this.scaled = scaled;
        summary.heartRate = (short) heartRate;
        summary.rrInterval = scaled;
    }
}
