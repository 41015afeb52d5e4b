/*
 * Pairs a lead layout with a resolution in microvolts per sample unit. The nested layout enum
 * fixes each layout's channel names and therefore its channel count, and a second enum lists
 * battery and sensor combinations.
 */
package com.dallatec.waveform;

/**
 * 波形的导联组合与分辨率（每个采样单位的微伏数）。
 */
public final class ChannelInfo {
    /** 默认分辨率：每单位 5 微伏，200 为 1 毫伏 */
    public static final float DEFAULT_RESOLUTION = 5.0f;

    public ChannelNameProvider channelMode;
    public float resolution;

    public ChannelInfo(ChannelNameProvider channelMode, float resolution) {
        this.channelMode = channelMode;
        this.resolution = resolution;
    }

    /**
     * 导联组合：单导联、三导联与八通道（十二导联）。
     */
    public enum ChannelNameProvider {
        ECG_1(new String[]{"ECG"}),
        ECG_3(new String[]{"I", "II", "V5"}),
        ECG_8(new String[]{"I", "II", "V1", "V2", "V3", "V4", "V5", "V6"});

        final String[] names;

        ChannelNameProvider(String[] names) {
            this.names = names;
        }

        /**
         * A null provider counts as zero channels, so callers need no null check before sizing
         * arrays.
         */
        public static int countChannels(ChannelNameProvider provider) {
            return provider == null ? 0 : provider.names.length;
        }

        public static String[] getChannelNames(ChannelNameProvider provider) {
            // Returns a copy, so callers cannot change the names held by the enum constant; null
            // gives an empty array.
            return provider == null ? new String[0] : provider.names.clone();
        }
    }

    /**
     * 电池与传感器组合。
     */
    public enum BatteryType {
        NO, BAT, BAT_ACC, BAT_TEMP, BAT_TEMP_ACC
    }
}
