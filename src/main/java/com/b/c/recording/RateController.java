package com.b.c.recording;

/**
 * Pacing state of the display reader: state 0 plays at the sample rate, 1 catches up on a backlog
 * above minBuffered with addSpeed extra ticks per call, 2 waits until minBuffered events are
 * queued.
 */
final class RateController {
	int rateHz = 200;
	int minBuffered = 0;
	int maxBuffered = 50;
	final Arrivals counter = new Arrivals();
	long lastPosition = 0;
	long prevPosition = 0;
	int state = 0;
	long lastBufferedNum = 0;
	float addSpeed = 0;
	float fraction = 0;
	int addCount = 0;
	long bufferStart = 0;
	long bufferedSince = 0;

	/** The backlog above minBuffered is drained over about maxBuffered calls. */
	void adjust(long bufferedNum) {
		lastBufferedNum = bufferedNum;
		addSpeed = Math.max(0, bufferedNum - minBuffered) / (float) Math.max(maxBuffered, 1);
		if (bufferedSince == 0) {
			bufferedSince = System.currentTimeMillis();
		}
	}

	void setState(int state) {
		this.state = state;
	}

	/** Events that arrived, in total. */
	static final class Arrivals {
		long total = 0;

		void record(int count) {
			total += count;
		}
	}
}
