package com.dallatec.collect;

import com.dallatec.waveform.ChannelInfo;

/**
 * Event codes of the collecting pipeline.
 */
public final class EcgFeatureUtil {
    /** ECG sample events carry 0, 1 or 2 for one, three or eight channels. */
    public static byte computeConfigCode(ChannelInfo.ChannelNameProvider leads) {
        if (leads == null) {
            return 0;
        }
        switch (leads) {
            case ECG_3:
                return 1;
            case ECG_8:
                return 2;
            default:
                return 0;
        }
    }
}
