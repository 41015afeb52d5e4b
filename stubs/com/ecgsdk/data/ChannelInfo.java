/*
 * Stand-in for the outside ECG SDK's com.ecgsdk.data.ChannelInfo (no registry serves it): one
 * recorded channel, its number in the chunk file and its sample rate (0 for event channels).
 */
package com.ecgsdk.data;

public final class ChannelInfo {
    public static final int CHANNEL_ECG = 0;
    public static final int CHANNEL_ECG_ANALYSIS = 1;
    public static final int CHANNEL_TEMPERATURE = 2;
    public static final int CHANNEL_ACC = 3;
    public static final int CHANNEL_ACC_ANALYSIS = 4;

    public final int channel;
    public final int sampleRate;

    public ChannelInfo(int channel, int sampleRate) {
        this.channel = channel;
        this.sampleRate = sampleRate;
    }
}
