/*
 * Background writer that keeps the owner's AudioTrack fed. Each pass rebuilds the owner's buffer
 * from the 100-bit pattern and the sine setting, then writes it to the track, and passes repeat
 * until the owner's stopped flag is seen. It works directly on ToneOutput's fields, and its exit
 * hands the track back under the owner's lock, the same lock start() holds.
 */
package com.fenbefen.audio;

final class OutputLoop implements Runnable {
	final ToneOutput owner;
	OutputLoop(final ToneOutput owner) {
		super();
		this.owner = owner;
	}

	@Override
	final public void run() {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		while (!isStopped()) {
			// Each pass restarts at the first bit and table sample, so every buffer plays the
			// whole pattern. When isOpen returns false, the pattern channel is Short.MIN_VALUE
			// throughout.
			owner.tablePos = 0;
			boolean hasPattern = owner.patternSource
					.isOpen(owner.bitPattern);
			double step = 2.0
					* owner.frequency * Math.PI / 44100;
			int bigTable = owner.tableA.length;
			int halfTable = bigTable / 2;
			int patternIndex = 0;
			ToneOutput.Mode mode = ToneOutput.Mode.SINGLE;
			long t1 = System.currentTimeMillis();
			// One step per stereo frame, with the pattern at even indexes and the sine at odd
			// ones: 3400 shorts are 1700 frames, which is exactly 100 bits at 17 frames each.
			for (int q = 0; q < owner.buffer.length / 2; q++) {
				// A bit equal to the next one plays as a pair across the full 34-sample
				// tableA/tableB and uses up two bits; otherwise it takes 17 samples of
				// tableC/tableD. The 98 and 99 caps keep patternIndex + 1 inside the pattern.
				mode = ((patternIndex == 99)
						|| owner.bitPattern[patternIndex] != owner.bitPattern[patternIndex + 1]) ? ToneOutput.Mode.SINGLE
						: ToneOutput.Mode.DOUBLE;
				if (hasPattern) {
					if (mode == ToneOutput.Mode.DOUBLE) {
						owner.buffer[2 * q] = owner.bitPattern[patternIndex] ? owner.tableA[owner.tablePos++]
								: owner.tableB[owner.tablePos++];
						if (owner.tablePos > bigTable - 1) {
							owner.tablePos = 0;
							if (patternIndex < 98)
								patternIndex += 2;
						}
					} else if (mode == ToneOutput.Mode.SINGLE) {
						owner.buffer[2 * q] = owner.bitPattern[patternIndex] ? owner.tableC[owner.tablePos++]
								: owner.tableD[owner.tablePos++];
						if (owner.tablePos > halfTable - 1) {
							owner.tablePos = 0;
							if (patternIndex < 99)
								patternIndex++;
						}
					}
				} else {
					owner.buffer[2 * q] = Short.MIN_VALUE;
				}
				if (owner.sineEnabled) {
					owner.buffer[2 * q + 1] = (short) ToneOutput.clamp(32760
							* Math.sin(owner.phase++ * step));
				} else {
					owner.buffer[2 * q + 1] = Short.MIN_VALUE;
				}
				// Without highMode the pattern channel is inverted; Short.MIN_VALUE stays
				// unchanged because its absolute value wraps back when cast to short.
				if (!owner.highMode) {
					if (owner.buffer[2 * q] > 0)
						owner.buffer[2 * q] = (short) -Math.abs(owner.buffer[2 * q]);
					else if (owner.buffer[2 * q] < 0)
						owner.buffer[2 * q] = (short) Math.abs(owner.buffer[2 * q]);
				}
			}
			long t2 = System.currentTimeMillis();
			// For an integer frequency, sin(phase * step) repeats every 44100 samples, so taking
			// phase modulo frequency * 44100 keeps the tone continuous while bounding the int; at
			// 21000 Hz the modulus is 926,100,000.
			owner.phase %= owner.frequency * 44100;
			owner.track.write(owner.buffer, 0, owner.buffer.length);
		}
		// Runs once stopped is seen, under the owner's lock so start() cannot come in halfway. A
		// start() since then found this thread still running and left it the track, so a new loop
		// goes on with it. Otherwise track and buffer are null until start() makes new ones.
		synchronized (owner) {
			if (!owner.stopped) {
				// The new thread runs this same object, so run() starts over on the track that
				// start() left in place.
				owner.thread = new Thread(this, "YK-IOoutput");
				owner.thread.start();
				return;
			}
			owner.threadRunning = false;
			owner.track.release();
			owner.track = null;
			owner.buffer = null;
			owner.tablePos = 0;
			owner.startTime = 0L;
		}
	}

	private boolean isStopped() {
		synchronized (owner) {
			return owner.stopped;
		}
	}
}
