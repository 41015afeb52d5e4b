package com.dallatec.audio.settings;

/**
 * Settings of the audio-jack link: on or off, stereo output and gain. getDefault gives a fresh
 * default set each time.
 */
public final class AudioSet {
    public boolean enabled = true;
    public boolean stereo = true;
    public int gain = 0;

    public static AudioSet getDefault() {
        return new AudioSet();
    }
}
