package com.fenbefen.audio;

/**
 * A receiver that ToneOutput keeps as its primary or secondary output.
 */
public interface Sink {
}
