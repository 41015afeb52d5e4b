package com.dallatec.device;

import com.dallatec.audio.setup.AudioDeviceConfig;
import com.dallatec.collect.Collector;
import com.fenbefen.audio.PatternGate;
import com.fenbefen.audio.ToneOutput;

/**
 * The audio-jack collector (type 200000). While collecting with the link enabled it plays the
 * tone that powers and clocks the device: a steady alternating bit pattern on the left channel.
 */
public final class AudioCollector extends Collector {
    public final AudioDeviceConfig config = new AudioDeviceConfig();
    int deviceType;
    String deviceModel = "";
    ToneOutput output;

    public AudioCollector() {
        super(200000);
    }

    public void setDevice(int deviceType, String deviceModel) {
        this.deviceType = deviceType;
        this.deviceModel = deviceModel;
    }

    @Override
    public void start() {
        super.start();
        if (!config.audioSet.enabled) {
            return;
        }
        if (output == null) {
            output = new ToneOutput();
            output.setPatternSource(new PatternGate() {
                @Override
                public boolean isOpen(boolean[] pattern) {
                    for (int i = 0; i < pattern.length; i++) {
                        pattern[i] = i % 2 == 0;
                    }
                    return collecting;
                }
            });
        }
        output.start();
        connected = true;
    }

    @Override
    public void release() {
        super.release();
        if (output != null) {
            output.stop();
        }
    }
}
