package com.fenbefen.audio;

/**
 * Supplies the bits ToneOutput sends. isOpen fills pattern (100 bits) and returns true when there
 * is a pattern to send; false leaves the left channel silent at the negative rail.
 */
public interface PatternGate {
	boolean isOpen(boolean[] pattern);
}
