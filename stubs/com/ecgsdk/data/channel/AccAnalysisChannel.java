/*
 * Stand-in for the outside ECG SDK's accelerometer analysis channel (no registry serves it): five
 * values per analysis as shorts.
 */
package com.ecgsdk.data.channel;

import com.ecgsdk.data.ChannelInfo;

public final class AccAnalysisChannel extends ChannelBuffer {
    public AccAnalysisChannel() {
        super(ChannelInfo.CHANNEL_ACC_ANALYSIS);
    }

    public synchronized void add(int a, int b, int c, int d, int e) {
        writeShort(a);
        writeShort(b);
        writeShort(c);
        writeShort(d);
        writeShort(e);
    }
}
