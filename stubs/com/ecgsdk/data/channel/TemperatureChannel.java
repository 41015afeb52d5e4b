/*
 * Stand-in for the outside ECG SDK's temperature channel (no registry serves it): one short per
 * reading.
 */
package com.ecgsdk.data.channel;

import com.ecgsdk.data.ChannelInfo;

public final class TemperatureChannel extends ChannelBuffer {
    public TemperatureChannel() {
        super(ChannelInfo.CHANNEL_TEMPERATURE);
    }

    public synchronized void add(short value) {
        writeShort(value);
    }
}
