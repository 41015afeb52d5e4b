/*
 * Stand-in for the outside ECG SDK's com.ecgsdk.core.RecordUtils (no registry serves it): time
 * formatting and the channel list a recording holds, derived from SdkConfig.
 */
package com.ecgsdk.core;

import com.ecgsdk.data.ChannelInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class RecordUtils {
    public static final String KEY_ECG = "KEY_TYPE_INFO_ECG";
    public static final String KEY_ECG_ANALYSIS = "KEY_TYPE_INFO_ECG_ANALYSIS";
    public static final String KEY_ACC = "KEY_TYPE_INFO_ACCELERATE";
    public static final String KEY_ACC_ANALYSIS = "KEY_TYPE_INFO_ACCELERATE_ANALYSIS";
    public static final String KEY_TEMPERATURE = "KEY_TYPE_INFO_TEMPERATURE";

    /** Formats with strftime-style %Y %m %d %H %M %S. */
    public static String formatTime(long millis, String pattern) {
        String java = pattern.replace("%Y", "yyyy").replace("%m", "MM").replace("%d", "dd")
                .replace("%H", "HH").replace("%M", "mm").replace("%S", "ss");
        return new SimpleDateFormat(java).format(new Date(millis));
    }

    /** The channels of a recording by key; the ECG always, the others as configured. */
    public static HashMap getChannelInfos(SdkConfig config) {
        HashMap infos = new HashMap();
        infos.put(KEY_ECG, new ChannelInfo(ChannelInfo.CHANNEL_ECG, config.sampleRate));
        if (config.ecgAnalysis) {
            infos.put(KEY_ECG_ANALYSIS, new ChannelInfo(ChannelInfo.CHANNEL_ECG_ANALYSIS, 0));
        }
        if (config.temperature) {
            infos.put(KEY_TEMPERATURE, new ChannelInfo(ChannelInfo.CHANNEL_TEMPERATURE, 1));
        }
        if (config.acc) {
            infos.put(KEY_ACC, new ChannelInfo(ChannelInfo.CHANNEL_ACC, 25));
        }
        if (config.accAnalysis) {
            infos.put(KEY_ACC_ANALYSIS, new ChannelInfo(ChannelInfo.CHANNEL_ACC_ANALYSIS, 0));
        }
        return infos;
    }
}
