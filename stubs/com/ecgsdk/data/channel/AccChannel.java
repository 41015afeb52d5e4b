/*
 * Stand-in for the outside ECG SDK's accelerometer channel (no registry serves it): x, y, z
 * shorts per sample.
 */
package com.ecgsdk.data.channel;

import com.ecgsdk.data.ChannelInfo;

public final class AccChannel extends ChannelBuffer {
    public AccChannel() {
        super(ChannelInfo.CHANNEL_ACC);
    }

    public synchronized void add(short x, short y, short z) {
        writeShort(x);
        writeShort(y);
        writeShort(z);
    }
}
