package com.fenbefen.audio;

/**
 * A run of samples on one side of zero: its level and its length in samples.
 */
final class Run {
	boolean high = false;
	int length = 0;

	Run() {
	}

	Run(Run other) {
		this.high = other.high;
		this.length = other.length;
	}

	void clear() {
		high = false;
		length = 0;
	}
}
