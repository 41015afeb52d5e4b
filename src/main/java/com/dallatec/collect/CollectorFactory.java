/*
 * Builds a DeviceConfig from two kinds of input. One is a stored EcgSource, whose leads are sorted
 * by type into ECG, temperature and acceleration roles. The other is a raw short array whose slots
 * 0 to 5 are decoded into an EcgConfig and then mapped across. Both paths turn numeric codes into
 * values through fixed tables and return null when a required lookup fails. They choose the
 * channel layout and battery kind before calling the DeviceConfig constructor and then fill its
 * remaining public fields. Each call builds a fresh object.
 */
package com.dallatec.collect;

import com.b.h.ecgcodec.EcgConfig;
import com.dallatec.storage.EcgSource;
import com.dallatec.storage.Lead;
import com.dallatec.waveform.ChannelInfo;

/**
 * 收集器配置工厂类
 * 负责从不同来源（导联数组、协议数据）构建 DeviceConfig
 */
public final class CollectorFactory {

    /**
     * Reads leadCount entries of leadIds and resolves each one through getLead, so leadIds must
     * hold at least leadCount ids or the loop throws ArrayIndexOutOfBoundsException. Returns null
     * when no lead of type 0, 1 or 2 is present.
     */
    public static DeviceConfig createCollector( EcgSource ecgSource) {

        Lead[] leads = new Lead[ecgSource.leadCount];
        for (int i = 0; i < ecgSource.leadCount; i++) {
            leads[i] = ecgSource.getLead(ecgSource.leadIds[i]);
        }

        // 遍历导联，分类收集
        Lead ecgLead = null;
        Lead tempLead = null;
        Lead accelLead = null;

        // Later leads overwrite earlier ones, so with two ECG-type leads the last one in leadIds
        // order wins; types other than 0 to 2, 21 and 22 are ignored.
        for (int k = 0; k < leads.length; k++) {
            Lead lead = leads[k];
            if (lead == null) continue;
            switch (lead.type) {
                case 0:
                case 1:
                case 2:
                    ecgLead = lead;
                    break;
                case 21:
                    tempLead = lead;
                    break;
                case 22:
                    accelLead = lead;
                    break;
            }
        }

        if (ecgLead == null) {
            return null;
        }
        int sampleRate;
        // Codes 0 to 5 index a fixed rate table, so rateCode 3 gives 256. Any other code is passed
        // through unchanged as the rate, so a lead that stores 250 yields 250.
        switch(ecgLead.rateCode) {
            case 0:
                sampleRate = 100;
                break;
            case 1:
                sampleRate = 128;
                break;
            case 2:
                sampleRate = 200;
                break;
            case 3:
                sampleRate = 256;
                break;
            case 4:
                sampleRate = 500;
                break;
            case 5:
                sampleRate = 512;
                break;
            default:
                sampleRate = ecgLead.rateCode;
        }
        ChannelInfo.ChannelNameProvider channel = null;
        // ecgLead is only chosen for types 0, 1 and 2, so one of these cases always matches and
        // channel is non-null here.
        switch(ecgLead.type) {
            case 0:
                channel = ChannelInfo.ChannelNameProvider.ECG_1;
                break;
            case 1:
                channel = ChannelInfo.ChannelNameProvider.ECG_3;
                break;
            case 2:
                channel = ChannelInfo.ChannelNameProvider.ECG_8;
        }
        boolean hasAccel = accelLead != null;
        boolean hasTemp = tempLead != null;
        ChannelInfo.BatteryType battery;
        // The battery kind records which extra leads exist: both give BAT_TEMP_ACC, acceleration
        // only gives BAT_ACC, temperature only gives BAT_TEMP, and neither gives BAT.
        if(hasAccel && hasTemp) {
            battery = ChannelInfo.BatteryType.BAT_TEMP_ACC;
        } else if(hasAccel) {
            battery = ChannelInfo.BatteryType.BAT_ACC;
        } else if(hasTemp) {
            battery = ChannelInfo.BatteryType.BAT_TEMP;
        } else {
            battery = ChannelInfo.BatteryType.BAT;
        }
        int bitDepth;
        if(hasAccel) {
            // The acceleration lead's rate code picks bitDepth: 1 gives 5, 2 gives 25 and 3 gives
            // 50; any other code, or no acceleration lead, gives 0.
            switch(accelLead.rateCode) {
                case 1:
                    bitDepth = 5;
                    break;
                case 2:
                    bitDepth = 25;
                    break;
                case 3:
                    bitDepth = 50;
                    break;
                default:
                    bitDepth = 0;
            }
        } else {
            bitDepth = 0;
        }
        DeviceCapability.DeviceModel ext = DeviceCapability.DeviceModel.A05;
        // The model is fixed to A05, and the third, fifth and sixth constructor arguments are the
        // constants 200, 0 and 0. parseCollector fills these same slots with the frequency and the
        // low and high buffer sizes. flagOne and sampleCount are cleared as well.
        DeviceConfig config = new DeviceConfig(channel, sampleRate, 200, battery, 0, 0, ext);
        config.hasAccel = hasAccel;
        config.flagOne = false;
        config.hasTemp = hasTemp;
        config.sampleCount = 0;
        config.bitDepth = bitDepth;
        return config;
    }

    /**
     * Applies the same classification, rate table, channel, battery and bitDepth rules as
     * createCollector to a lead array passed in directly. Null entries are skipped, and null is
     * returned when no ECG-type lead is found.
     */
    private static DeviceConfig createCollectorFromLeads(Lead[] leads) {

        // 遍历导联，分类收集
        Lead ecgLead = null;
        Lead tempLead = null;
        Lead accelLead = null;

        for (int k = 0; k < leads.length; k++) {
            Lead lead = leads[k];
            if (lead == null) continue;
            switch (lead.type) {
                case 0:
                case 1:
                case 2:
                    ecgLead = lead;
                    break;
                case 21:
                    tempLead = lead;
                    break;
                case 22:
                    accelLead = lead;
                    break;
            }
        }

        if (ecgLead == null) {
            return null;
        }

        // 映射采样率
        int sampleRate;
        switch (ecgLead.rateCode) {
            case 0: sampleRate = 100; break;
            case 1: sampleRate = 128; break;
            case 2: sampleRate = 200; break;
            case 3: sampleRate = 256; break;
            case 4: sampleRate = 500; break;
            case 5: sampleRate = 512; break;
            default: sampleRate = ecgLead.rateCode; break;
        }

        // 映射导联类型
        ChannelInfo.ChannelNameProvider channel = null;
        switch (ecgLead.type) {
            case 0: channel = ChannelInfo.ChannelNameProvider.ECG_1; break;
            case 1: channel = ChannelInfo.ChannelNameProvider.ECG_3; break;
            case 2: channel = ChannelInfo.ChannelNameProvider.ECG_8; break;
        }

        // 判断电池类型
        boolean hasAccel = accelLead != null;
        boolean hasTemp = tempLead != null;
        ChannelInfo.BatteryType battery;
        if (hasAccel && hasTemp) {
            battery = ChannelInfo.BatteryType.BAT_TEMP_ACC;
        } else if (hasAccel) {
            battery = ChannelInfo.BatteryType.BAT_ACC;
        } else if (hasTemp) {
            battery = ChannelInfo.BatteryType.BAT_TEMP;
        } else {
            battery = ChannelInfo.BatteryType.BAT;
        }

        // 加速度配置
        int bitDepth;
        if (hasAccel) {
            switch (accelLead.rateCode) {
                case 1: bitDepth = 5; break;
                case 2: bitDepth = 25; break;
                case 3: bitDepth = 50; break;
                default: bitDepth = 0; break;
            }
        } else {
            bitDepth = 0;
        }

        // 构建 DeviceConfig
        DeviceCapability.DeviceModel ext = DeviceCapability.DeviceModel.A05;
        DeviceConfig config = new DeviceConfig(channel, sampleRate, 200, battery, 0, 0, ext);
        config.hasAccel = hasAccel;
        config.flagOne = false;
        config.hasTemp = hasTemp;
        config.sampleCount = 0;
        config.bitDepth = bitDepth;
        return config;
    }

    /**
     * Decodes arr[0] record type, arr[1] rate code, arr[2] frequency code, arr[3] buffer and speed
     * bits, arr[4] connection type and arr[5] filter parameter. arr[0] is always read, and once
     * the first three lookups succeed all six slots are read, so a shorter array throws
     * ArrayIndexOutOfBoundsException. Returns null on any unknown code or unsupported lead count.
     */
    public static DeviceConfig parseCollector(short[] arr) {

        // Every switch and numeric field listed here is cleared first, so the record-type defaults
        // below start from a known state; valid stays false unless every lookup succeeds.
        EcgConfig config = new EcgConfig();
        config.recordType = 0;
        config.totalLeads = 0;
        config.sampleRate = 0;
        config.frequency = 0;
        config.highBuffer = 0;
        config.lowBuffer = 0;
        config.lowFilterEnabled = false;
        config.highFilterEnabled = false;
        config.mainsFilterEnabled = false;
        config.configured = false;
        config.pending = false;
        config.speedEnabled = false;
        config.displayModeA = false;
        config.displayModeB = false;
        config.displayModeD = false;
        config.displayModeC = false;
        config.valid = false;

        // arr[0]：记录类型，决定导联布局与默认开关
        boolean matched = true;
        short id = arr[0];
        // Each record type fixes the lead counts and names, the filter switches, the speed switch
        // and the display modes. The second count always equals the length of its names array; for
        // example, type 2 gives 12 and 8 with eight names.
        switch (id) {
            case 0:
                config.setLeads(1, 1, new String[]{"Ecg"});
                config.setFilters(true, true, false);
                config.setSpeedEnabled(true);
                config.setDisplayModes(true, false, false);
                break;
            case 1:
                config.setLeads(3, 3, new String[]{"I", "II", "V5"});
                config.setFilters(true, true, false);
                config.setSpeedEnabled(true);
                config.setDisplayModes(true, false, false);
                break;
            case 2:
                config.setLeads(12, 8, new String[]{"I", "II", "V1", "V2", "V3", "V4", "V5", "V6"});
                config.setFilters(true, true, false);
                config.setSpeedEnabled(true);
                config.setDisplayModes(true, false, false);
                break;
            // Types 3, 5 and 6 are the only ones that turn the low and high filters off and the
            // mains filter on. They also disable speed and all display modes.
            case 3:
            case 5:
            case 6:
                config.setLeads(1, 1, new String[]{"ECG"});
                config.setFilters(false, false, true);
                config.setSpeedEnabled(false);
                config.setDisplayModes(false, false, false);
                break;
            case 7:
                config.setLeadsWithFlag(3, 2, new String[]{"I", "II"}, true);
                config.setFilters(true, true, false);
                config.setSpeedEnabled(true);
                config.setDisplayModes(true, true, true);
                break;
            case 4:
            case 8:
                config.setLeadsWithFlag(8, 4, new String[]{"I", "II", "V1", "V5"}, true);
                config.setFilters(true, true, false);
                config.setSpeedEnabled(true);
                config.setDisplayModes(true, true, true);
                break;
            case 9:
                config.setLeads(12, 8, new String[]{"I", "II", "V1", "V2", "V3", "V4", "V5", "V6"});
                config.setFilters(true, true, false);
                config.setSpeedEnabled(true);
                config.setDisplayModes(true, true, true);
                break;
            case 10:
                config.setLeads(1, 1, new String[]{"ECG"});
                config.setFilters(true, true, false);
                config.setSpeedEnabled(false);
                config.setDisplayModes(true, false, false);
                break;
            default:
                matched = false;
        }
        // An unknown record type leaves valid false, and the check after this block turns that
        // into a null result.
        if (!matched) {
            config.valid = false;
            config.getClass().getSimpleName();
        } else {
            config.recordType = id;
            short rt = arr[1];
            int rate = 0;
            // 127 is accepted as it is. Codes 0 to 5 use the same table as the lead path, so
            // arr[1] = 4 gives 500. Any other code leaves rate at 0 and invalidates the config.
            if (rt == 127) {
                rate = 127;
            } else {
                switch (rt) {
                    case 0: rate = 100; break;
                    case 1: rate = 128; break;
                    case 2: rate = 200; break;
                    case 3: rate = 256; break;
                    case 4: rate = 500; break;
                    case 5: rate = 512; break;
                }
            }
            if (rate == 0) {
                config.valid = false;
            } else {
                config.sampleRate = rate;
                short sr = arr[2];
                int freq = 0;
                // arr[2] codes 0 to 3 give 200, 250, 400 or 500; anything else leaves freq at 0
                // and invalidates the config.
                switch (sr) {
                    case 0: freq = 200; break;
                    case 1: freq = 250; break;
                    case 2: freq = 400; break;
                    case 3: freq = 500; break;
                }
                if (freq == 0) {
                    config.valid = false;
                } else {
                    config.frequency = freq;
                    // arr[3] 低 4 位为缓冲档位，第 4 位为速度档位
                    short sb = arr[3];
                    int lowBuf = 0;
                    int highBuf = 0;
                    // The low nibble picks the buffer pair: 0 to 2 give low 8, 16 or 32 with high
                    // 256, 3 gives 1024 and 2048, and 15 or any unlisted value leaves both at 0.
                    // For example, arr[3] = 0x13 has nibble 3, giving 1024 and 2048, and bit 4 is
                    // set, giving speed 25 when speed is enabled.
                    switch (sb & 0xF) {
                        case 0:
                            lowBuf = 8;
                            highBuf = 256;
                            break;
                        case 1:
                            lowBuf = 16;
                            highBuf = 256;
                            break;
                        case 2:
                            lowBuf = 32;
                            highBuf = 256;
                            break;
                        case 3:
                            lowBuf = 1024;
                            highBuf = 2048;
                            break;
                        case 15:
                            lowBuf = 0;
                            highBuf = 0;
                    }
                    config.highBuffer = highBuf;
                    config.lowBuffer = lowBuf;
                    // Speed reads speedEnabled as the record type left it, before the
                    // connection-type switch below can change it. So when connection type 0 turns
                    // speed on later, this value is not recomputed.
                    if (config.speedEnabled) {
                        int sp = 0;
                        switch ((sb >> 4) & 0x1) {
                            case 0: sp = 50; break;
                            case 1: sp = 25; break;
                        }
                        config.speed = sp;
                    } else {
                        config.speed = 0;
                    }
                    // arr[4]：连接类型
                    short ct = arr[4];
                    // Only connection types 0 and 2 override the record-type defaults. Type 1 and
                    // any other value keep them, though modeValue still records the raw value.
                    switch (ct) {
                        case 0:
                            config.totalLeads = 1;
                            config.configured = true;
                            config.pending = false;
                            config.speedEnabled = true;
                            config.displayModeA = true;
                            config.displayModeB = false;
                            config.lowFilterEnabled = true;
                            config.highFilterEnabled = true;
                            config.mainsFilterEnabled = false;
                            break;
                        case 2:
                            config.totalLeads = 1;
                            config.configured = true;
                            config.pending = false;
                            config.speedEnabled = false;
                            config.displayModeA = false;
                            config.displayModeB = false;
                            config.lowFilterEnabled = false;
                            config.highFilterEnabled = false;
                            config.mainsFilterEnabled = true;
                            break;
                    }
                    // modeValue keeps the raw connection code and filterParam keeps the raw
                    // arr[5]; reaching this point is the only way valid becomes true.
                    config.modeValue = ct;
                    config.filterParam = arr[5];
                    config.valid = true;
                }
            }
        }

        if (!config.valid) {
            return null;
        }

        ChannelInfo.ChannelNameProvider channel;

        // Only 1, 3 or 8 display leads map to a channel layout; any other count gives null, and
        // the method then returns null below.
        switch (config.displayLeads) {
            case 1: channel = ChannelInfo.ChannelNameProvider.ECG_1; break;
            case 3: channel = ChannelInfo.ChannelNameProvider.ECG_3; break;
            case 8: channel = ChannelInfo.ChannelNameProvider.ECG_8; break;
            default: channel = null;
        }
        ChannelInfo.BatteryType battery = null;
        // The battery kind follows the speed and pending switches: both give BAT_TEMP_ACC, speed
        // only gives BAT_ACC, and otherwise it is NO. Battery is therefore always set, and only a
        // null channel fails the check.
        if (config.speedEnabled && config.pending) {
            battery = ChannelInfo.BatteryType.BAT_TEMP_ACC;
        } else if (config.speedEnabled) {
            battery = ChannelInfo.BatteryType.BAT_ACC;
        } else {
            battery = ChannelInfo.BatteryType.NO;
        }
        if (channel == null || battery == null) {
            new StringBuilder("---makeCollector--- error:ecgType=").append(channel).append(",extType=").append(battery);
            return null;
        } else {
            DeviceCapability.DeviceModel extType = null;
            // The connection code is narrowed to a byte here but was compared as a short above. So
            // arr[4] = 256 skips the override switch yet maps to A04 here, and codes outside 0 to
            // 2 after narrowing leave extType null.
            switch ((byte) arr[4]) {
                case 0:
                    extType = DeviceCapability.DeviceModel.A04;
                    break;
                case 1:
                    extType = DeviceCapability.DeviceModel.A05;
                    break;
                case 2:
                    extType = DeviceCapability.DeviceModel.USB;
                    break;
            }
            DeviceConfig deviceConfig = new DeviceConfig(channel, config.sampleRate, config.frequency,
                    battery, config.lowBuffer, config.highBuffer, extType);
            // The decoded switches become capability flags: speedEnabled becomes hasAccel, pending
            // becomes hasTemp, displayModeA becomes flagOne, arr[5] becomes sampleCount and speed
            // becomes bitDepth.
            deviceConfig.hasAccel = config.speedEnabled;
            deviceConfig.flagOne = config.displayModeA;
            deviceConfig.hasTemp = config.pending;
            deviceConfig.sampleCount = config.filterParam;
            deviceConfig.bitDepth = config.speed;
            return deviceConfig;
        }
    }
}
