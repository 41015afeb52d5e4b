/*
 * Stand-in for the outside ECG SDK's ECG channel (no registry serves it): samples as shorts.
 */
package com.ecgsdk.data.channel;

import com.ecgsdk.data.ChannelInfo;

public final class EcgChannel extends ChannelBuffer {
    public final int sampleRate;

    public EcgChannel(int sampleRate) {
        super(ChannelInfo.CHANNEL_ECG);
        this.sampleRate = sampleRate;
    }

    public synchronized void add(short[] samples) {
        for (short sample : samples) {
            writeShort(sample);
        }
    }
}
