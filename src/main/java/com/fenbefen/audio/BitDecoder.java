/*
 * Turns a stream of 16-bit audio samples into bits by counting how many consecutive samples stay
 * on one side of zero. queueMic pushes sample arrays onto micRing. takeRuns or drainMicSamples
 * later consume one slot at a time in sequence order. classifySample grows the open segment and
 * moves it into runs at each level change, and flushRuns turns runs of acceptable length into one
 * or two bits on output, which takeRuns hands back as an array. The open segment, the last two
 * runs and any leftover samples carry over between calls, and reset clears them together.
 */
package com.fenbefen.audio;

import android.text.format.Time;

import com.fenbefen.AppPaths;
import com.dallatec.util.file.BufferedFileWriter;

import java.util.ArrayList;
import java.util.LinkedList;

public final class BitDecoder {
	/**
	 * inputIsHigh picks which sign of sample reads as high; see setInput.
	 */
	public BitDecoder(boolean inputIsHigh) {
		this.setInput(inputIsHigh);
	}

	/**
	 * Fixed bit sequences for one short run or one long run; emission copies their elements into
	 * output one by one.
	 */
	static final Boolean[] LOW_TWO = new Boolean[]{false, false};
	static final Boolean[] LOW_ONE = new Boolean[]{false};
	static final Boolean[] HIGH_TWO = new Boolean[]{true, true};
	static final Boolean[] HIGH_ONE = new Boolean[]{true};
	/**
	 * Maps one run to bits: a length up to midRun (3) gives one bit of its level, up to maxRun (5)
	 * two bits, and a longer run none. No lower bound is checked here, so a run of 1 still gives
	 * one bit; a high run of 4 appends true, true.
	 */
	private void emitRun(Run run) {
		Boolean[] bits = null;
		int count = run.length;
		boolean isHigh = run.high;
		if (count <= midRun) {
			// single bit
			bits = (isHigh ? HIGH_ONE : LOW_ONE);
		} else {
			if (count <= maxRun) {
				// double bit
				bits = (isHigh ? HIGH_TWO : LOW_TWO);
			}
		}
		if (bits == null) {
			// run too long
			return;
		}
		// takeRuns drains output while holding this same lock.
		synchronized (output) {
			for (int i = 0; i < bits.length; i++) {
				output.add(bits[i]);
			}
		}
	}

	/**
	 * Negative samples map to inputLow and positive ones to inputHigh, so setInput flips polarity.
	 * Zero samples never change the level; they only raise pendingGap, and however many there were
	 * they add just one sample to the next non-zero sample's segment. For example 5, 0, 0, 7
	 * arriving on a high segment add 3 to its length, not 4.
	 */
	private void classifySample(short s) {
		boolean high = false;
		if (s < 0) {
			high = inputLow;
		} else {
			if (s <= 0) {
				pendingGap++;
				return;
			}
			high = inputHigh;
		}
		// A level change closes the open segment into runs and starts a new one of length 1; any
		// gap bonus below then lands on the new segment.
		if (segment.high != high) {
			runs.add(new Run(segment));
			segment.high = high;
			segment.length = 1;
		} else {
			segment.length++;
		}
		if (pendingGap > 0) {
			segment.length++;
			pendingGap = 0;
		}
	}

	/**
	 * Re-chunks samples into FRAME_SIZE (1200) arrays on ioRing, putting samples held back from
	 * the previous call first. For example 500 leftover plus 2000 new makes 2500: two frames are
	 * pushed and the last 100 samples wait in leftover.
	 */
	private void queueFrames(short[] samples, int count) {
		int totalLen = leftoverCount + count;
		short[] mergedSamples = new short[totalLen];
		int startOffset = 0;
		int copyLen = 0;
		if (leftoverCount > 0) {
			copyLen = leftoverCount;
			startOffset = 0;
			System.arraycopy(leftover, 0, mergedSamples, startOffset, copyLen);
			startOffset = startOffset + copyLen;
			leftoverCount = 0;
		} else {
			startOffset = 0;
		}
		copyLen = count;
		System.arraycopy(samples, 0, mergedSamples, startOffset, copyLen);
		int numFrames = totalLen / FRAME_SIZE;
		int offset = 0;
		for (int i = 0; i < numFrames; i++) {
			short[] frame = new short[FRAME_SIZE];
			System.arraycopy(mergedSamples, offset, frame, 0, FRAME_SIZE);
			offset += FRAME_SIZE;
			ioRing.push(frame);
		}
		// Always below FRAME_SIZE, so it fits in leftover.
		int remaining = totalLen % FRAME_SIZE;
		if (remaining > 0) {
			System.arraycopy(mergedSamples, offset, leftover, 0, remaining);
			leftoverCount = remaining;
		}
	}

	/**
	 * Copies len samples from offset into a new array, so the caller may reuse its buffer at once.
	 * The push never waits: once the ring has wrapped, it overwrites the oldest slot whether or
	 * not it was read.
	 */
	public void queueMic(short[] samples, int offset, int len) {
		short[] copy = new short[len];
		System.arraycopy(samples, offset, copy, 0, len);
		micRing.push(copy);
	}

	/**
	 * Accepted run lengths are minRun..maxRun inclusive, 2..5 with the defaults.
	 */
	private boolean isOutOfRange(int len) {
		return len < minRun || len > maxRun;
	}

	/**
	 * Applies flushRuns's three-run rule and reports whether left may be emitted, which is false
	 * only when left itself is out of range. When middle is out of range and right is in range,
	 * middle is reset to minRun if left and right share a level middle lacks; otherwise middle's
	 * length is added to the shorter of left and right, with ties going to right.
	 */
	private boolean mergeRuns(Run left, Run middle, Run right) {
		boolean result = true;
		if (isOutOfRange(left.length)) {
			result = false;
		} else {
			if (!isOutOfRange(middle.length)) {
				result = true;
			} else {
				if (!isOutOfRange(right.length)) {
					if (left.high == right.high && left.high != middle.high) {
						middle.length = minRun;
					} else {
						if (left.length < right.length) {
							left.length += middle.length;
						} else {
							right.length += middle.length;
						}
					}
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Opens an io log and a mic log in AppPaths.logDir, both named from the current time as
	 * formatted by Time.format2445; reset closes them.
	 */
	private void openLogs() {
		Time now = new Time();
		now.setToNow();
		ioLog = new BufferedFileWriter(AppPaths.logDir + now.format2445()
				+ "_uart_io" + ".txt");
		micLog = new BufferedFileWriter(AppPaths.logDir + now.format2445()
				+ "_uart_mic" + ".txt");
	}

	/**
	 * Consumes at most one micRing slot per call; a null slot was never written. A slot is taken
	 * only if its stamp is not below the last one consumed, so once the reader catches up, the
	 * slot at micIndex still carries a stamp from the previous lap and is left until the writer
	 * replaces it.
	 */
	private void drainMicSamples() {
		final Slot slot = micRing.get(micIndex);
		if (slot == null) {
			return;
		}
		if (slot.sequence >= micLast) {
			micLast = slot.sequence;
			micIndex++;
			if (micIndex >= micRing.capacity) {
				micIndex = 0;
			}
			short[] samples = (short[]) slot.value;
			for (short s : samples) {
				classifySample(s);
			}
			flushRuns();
		}
	}

	/**
	 * Gates micRing exactly as drainMicSamples does, but re-frames the slot's samples through
	 * leftover into ioRing, the same way queueFrames does, instead of decoding them.
	 */
	private void drainMicFrames() {
		final Slot slot = micRing.get(micIndex);
		if (slot == null) {
			return;
		}
		if (slot.sequence >= micLast) {
			micLast = slot.sequence;
			micIndex++;
			if (micIndex >= micRing.capacity) {
				micIndex = 0;
			}
			final short[] samples = (short[]) slot.value;
			int numSamples = samples.length;
			int totalLen = leftoverCount + numSamples;
			short[] mergedSamples = new short[totalLen];
			int startOffset = 0;
			int copyLen = 0;
			if (leftoverCount > 0) {
				copyLen = leftoverCount;
				startOffset = 0;
				System.arraycopy(leftover, 0, mergedSamples, startOffset,
						copyLen);
				startOffset = startOffset + copyLen;
				leftoverCount = 0;
			} else {
				startOffset = 0;
			}
			copyLen = numSamples;
			System.arraycopy(samples, 0, mergedSamples, startOffset, copyLen);
			int numFrames = totalLen / FRAME_SIZE;
			int offset = 0;
			for (int i = 0; i < numFrames; i++) {
				short[] frame = new short[FRAME_SIZE];
				System.arraycopy(mergedSamples, offset, frame, 0, FRAME_SIZE);
				offset += FRAME_SIZE;
				ioRing.push(frame);
			}
			final int remaining = totalLen % FRAME_SIZE;
			if (remaining > 0) {
				System.arraycopy(mergedSamples, offset, leftover, 0, remaining);
				leftoverCount = remaining;
			}
		}
	}

	/**
	 * Decodes one FRAME_SIZE slot from ioRing, gated by sequence stamps as drainMicSamples is.
	 */
	private void drainIoSamples() {
		final Slot slot = ioRing.get(ioIndex);
		if (slot == null) {
			return;
		}
		if (slot.sequence >= ioLast) {
			ioLast = slot.sequence;
			ioIndex++;
			if (ioIndex >= ioRing.capacity) {
				ioIndex = 0;
			}
			short[] samples = (short[]) slot.value;
			for (short s : samples) {
				classifySample(s);
			}
			flushRuns();
		}
	}

	/**
	 * Slides a three-run window over runs and settles the left run of each window, so every run
	 * except the last two is decided once, using the same rule as mergeRuns. Adding middle to a
	 * neighbour can push that neighbour past maxRun. For example, with low 3, high 1, low 4:
	 * middle becomes 2, the low 3 gives one false, and in the next window the high 2 gives one
	 * true.
	 */
	private void flushRuns() {
		int count = runs.size();
		// With fewer than three runs there is no window; they wait for more samples.
		if (count < 3) {
			return;
		}
		for (int i = 0; i < count - 2; i++) {
			Run left = (Run) runs.get(i);
			Run middle = (Run) runs.get(i + 1);
			Run right = (Run) runs.get(i + 2);
			boolean merge = true;
			if (isOutOfRange(left.length)) {
				merge = false;
			} else {
				if (isOutOfRange(middle.length) && !isOutOfRange(right.length)) {
					if (left.high == right.high && left.high != middle.high) {
						middle.length = minRun;
					} else {
						if (left.length < right.length) {
							left.length += middle.length;
						} else {
							right.length += middle.length;
						}
					}
				}
			}
			if (merge) {
				// Same mapping as emitRun, but a left that has just absorbed a middle and now
				// exceeds maxRun gives no bits.
				Boolean[] bits = null;
				int count_ = left.length;
				boolean isHigh = left.high;
				if (count_ <= midRun) {
					// single bit
					bits = (isHigh ? HIGH_ONE : LOW_ONE);
				} else {
					if (count_ <= maxRun) {
						// double bit
						bits = (isHigh ? HIGH_TWO : LOW_TWO);
					}
				}
				if (bits != null) {
					synchronized (output) {
						for (int j = 0; j < bits.length; j++) {
							output.add(bits[j]);
						}
					}
				}
			}
		}
		// The last two runs have never been a window's left; keeping them lets the next call use
		// them as left and middle, so runs that span two sample arrays are still decoded.
		Run last1 = (Run) runs.get(count - 2);
		Run last2 = (Run) runs.get(count - 1);
		runs.clear();
		runs.add(last1);
		runs.add(last2);
	}

	/**
	 * Decodes at most one pending micRing slot, then empties output into an array in arrival
	 * order. Returns null, never an empty array, when no bits are waiting.
	 */
	public final boolean[] takeRuns() {
		long t1 = System.currentTimeMillis();

		final Slot slot = micRing.get(micIndex);
		if (slot != null && slot.sequence >= micLast) {
			micLast = slot.sequence;
			micIndex++;
			if (micIndex >= micRing.capacity) {
				micIndex = 0;
			}
			short[] samples = (short[]) slot.value;
			for (short s : samples) {
				classifySample(s);
			}
			flushRuns();
		}

		boolean[] result;
		synchronized (output) {
			if (output.isEmpty()) {
				return null;
			}
			int count = output.size();
			result = new boolean[count];
			for (int i = 0; i < count; i++) {
				result[i] = (Boolean) output.poll();
			}
		}
		long t2 = System.currentTimeMillis();
		return result;
	}

	/**
	 * Clears decoding state, pending bits and both rings, but keeps polarity and thresholds. The
	 * rings are reallocated with their stamps restarting at 0, so slots pushed before reset cannot
	 * pass the sequence test. The log writers are closed but stay referenced.
	 */
	public final void reset() {
		if (micLog != null)
			micLog.close();
		if (ioLog != null)
			ioLog.close();
		segment.clear();
		runs.clear();
		pendingGap = 0;
		synchronized (this.output) {
			this.output.clear();
		}
		leftoverCount = 0;
		micIndex = 0;
		micLast = 0L;
		if (micRing != null)
			micRing.clear();
		ioIndex = 0;
		ioLast = 0L;
		if (ioRing != null)
			ioRing.clear();
	}

	/**
	 * inputLow is always the inverse, so exactly one sign of sample reads as high.
	 */
	public final void setInput(boolean isHigh) {
		inputHigh = isHigh;
		inputLow = !isHigh;
	}

	static final int FRAME_SIZE = 1200;
	/**
	 * Run-length thresholds in samples: minRun..midRun decodes to one bit, above midRun up to
	 * maxRun to two, and flushRuns drops anything outside minRun..maxRun.
	 */
	int minRun = 2;
	int midRun = 3;
	int longRun = 4;
	int maxRun = 5;
	boolean ready = false;
	/**
	 * Open run grown sample by sample; it moves into runs only when the level changes.
	 */
	private Run segment = new Run();
	private ArrayList runs = new ArrayList();
	int pendingGap = 0;
	/**
	 * queueMic fills micRing; micIndex is the next slot to read and micLast is the stamp of the
	 * last slot consumed.
	 */
	RingBuffer micRing = new RingBuffer(200);
	int micIndex = 0;
	long micLast = 0L;
	RingBuffer ioRing = new RingBuffer(200);
	int ioIndex = 0;
	long ioLast = 0L;
	/**
	 * Decoded bits as Boolean, appended by flushRuns and emitRun and polled by takeRuns, always
	 * under a lock on this list.
	 */
	LinkedList output = new LinkedList();
	/**
	 * Holds up to FRAME_SIZE - 1 samples between calls when a batch does not fill a whole frame;
	 * leftoverCount says how many are valid.
	 */
	final short[] leftover = new short[FRAME_SIZE];
	int leftoverCount = 0;
	boolean inputHigh;
	boolean inputLow;
	BufferedFileWriter micLog;
	BufferedFileWriter ioLog;
}
