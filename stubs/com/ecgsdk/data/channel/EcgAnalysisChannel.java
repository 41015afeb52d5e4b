/*
 * Stand-in for the outside ECG SDK's ECG analysis channel (no registry serves it): heart rate,
 * RR interval and activity of each analysis summary as shorts.
 */
package com.ecgsdk.data.channel;

import com.ecgsdk.analysis.model.EcgAnalysis;
import com.ecgsdk.data.ChannelInfo;

public final class EcgAnalysisChannel extends ChannelBuffer {
    public EcgAnalysisChannel() {
        super(ChannelInfo.CHANNEL_ECG_ANALYSIS);
    }

    public synchronized void add(EcgAnalysis.Summary summary) {
        writeShort(summary.heartRate);
        writeShort(summary.rrInterval);
        writeShort(summary.activity);
    }
}
