/*
 * Holds the audio collector's settings, starting from a fresh default AudioSet.
 */
package com.dallatec.audio.setup;

import com.dallatec.audio.settings.AudioSet;

/**
 * The audio collector's configuration.
 */
public final class AudioDeviceConfig {
    public AudioSet audioSet = AudioSet.getDefault();
}
