package com.dallatec.audio;

/**
 * Version of the audio-jack link.
 */
public final class AudioPipeStage {
    public static final String VERSION_STRING = "20161010T2101";
    public static final int VERSION_INT = 103;
}
