/*
 * Produces a stereo, 16-bit, 44100 Hz stream: one channel carries a 100-bit pattern encoded as
 * tone segments and the other an optional sine at frequency. buildTables computes four 34-sample
 * waveforms once. Each buffer fill plays a pair of equal bits over a full table and a lone bit
 * over half a table, so the 100 bits fill the 1700 frames of the 3400-short buffer exactly.
 * start() builds the tables, creates and plays the AudioTrack and launches OutputLoop. stop() only
 * sets a flag; the loop releases the track itself once it sees the flag.
 */
package com.fenbefen.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dallatec.util.file.BufferedFileWriter;

public final class ToneOutput {
	PatternGate patternSource;
	AudioTrack track;
	short[] buffer;
	private final int SAMPLE_RATE = 44100;
	int frequency = 21000;
	private final int TONE_HZ = 613;
	/**
	 * Read position in the current table; reset to 0 at each bit boundary and at the start of each
	 * buffer.
	 */
	int tablePos = 0;
	/**
	 * Sample counter for the sine, carried across buffers so the tone continues instead of
	 * restarting.
	 */
	int phase = 0;
	private final int PATTERN_LENGTH = 100;
	enum Mode { SINGLE, DOUBLE }
	short[] tableA;
	short[] tableB;
	short[] tableC;
	short[] tableD;
	boolean defaultLow = false;
	boolean defaultHigh = true;
	boolean[] initialPattern = new boolean[]{defaultLow, defaultLow, defaultHigh};
	private boolean tablesReady = false;
	/**
	 * Set when start() launches a loop and cleared by that loop's exit; start() checks it so only
	 * one writer thread is launched.
	 */
	boolean threadRunning = false;
	boolean stopped = true;
	Sink primary;
	Sink secondary;
	boolean sineEnabled = false;
	boolean highMode = false;
	long startTime = 0;
	/**
	 * 100-entry pattern passed to patternSource.isOpen before each buffer fill.
	 */
	boolean[] bitPattern = new boolean[PATTERN_LENGTH];
	BufferedFileWriter logFile;
	public void setPatternSource(PatternGate patternSource) {
		this.patternSource = patternSource;
	}
	private void setSecondary(Sink secondary) {
		this.secondary = secondary;
	}
	private void setPrimary(Sink primary) {
		this.primary = primary;
	}
	private void openLog(String filePath) {
		logFile = new BufferedFileWriter(filePath);
	}
	private void setHighMode(boolean mode) {
		highMode = mode;
	}
	private void enableSine() {
		sineEnabled = true;
	}
	/**
	 * Concatenates table waveforms for a pattern into samplesOut, which must be large enough. A
	 * bit that differs from the next gets 17 samples of tableC or tableD, and a final bit reached
	 * this way gets its half table too. For example {true, false} writes 17 samples of tableC,
	 * then 17 of tableD, 34 in all.
	 */
	private void mixPattern(boolean[] pattern, short[] samplesOut) {
		int counterA = 0;
		int counterB = 0;
		boolean scanning = pattern[0];
		for (int q = 1; q < pattern.length; q++) {
			if (scanning == pattern[q]) {
				// two equal bits share one full table and the next bit is skipped
				counterA = scanning ? tableA.length : tableA.length;
				System.arraycopy(
						scanning ? tableA : tableB,
						0, samplesOut, counterB, counterA);
				counterB += counterA;
				q++;
			} else {
				counterA = scanning ? tableA.length / 2 : tableA.length / 2;
				System.arraycopy(
						scanning ? tableC : tableD,
						0, samplesOut, counterB, counterA);
				counterB += counterA;
				scanning = pattern[q];
				if (q == pattern.length - 1) {
					counterA = scanning ? tableA.length / 2 : tableA.length / 2;
					System.arraycopy(
							scanning ? tableC : tableD,
							0, samplesOut, counterB, counterA);
					counterB += counterA;
				}
			}
		}
	}
	/**
	 * Fills four 34-sample tables with sines at TONE_HZ (tableA, tableB) and at twice TONE_HZ
	 * (tableC, tableD). tableB continues tableA's wave from sample 34 on, and tableD continues
	 * tableC's from sample 17; a lone bit reads only the first 17 samples of tableC or tableD.
	 */
	private void buildTables() {
		int length = getTableLength();
		tableA = new short[length];
		tableC = new short[length];
		tableD = new short[length];
		tableB = new short[length];
		for (int q = 0; q < length; q++) {
			tableA[q] = (short) clamp(32767 * Math.sin(2 * q * Math.PI * TONE_HZ / SAMPLE_RATE));
			tableC[q] = (short) clamp(32767 * Math.sin(4 * q * Math.PI * TONE_HZ / SAMPLE_RATE));
			tableB[q] = (short) clamp(32767 * Math.sin(2 * (q + length) * Math.PI * TONE_HZ / SAMPLE_RATE));
			tableD[q] = (short) clamp(32767 * Math.sin(4 * (q + length / 2) * Math.PI * TONE_HZ / SAMPLE_RATE));
		}
		tablesReady = true;
	}
	/**
	 * Builds buffer the same way OutputLoop.run does, from this instance's fields, without writing
	 * it to the track.
	 */
	private void fillTables() {
		tablePos = 0;
		boolean hasPattern = patternSource.isOpen(bitPattern);
		double step = 2.0
				* frequency * Math.PI / SAMPLE_RATE;
		int bigTable = tableA.length;
		int halfTable = bigTable / 2;
		int patternIndex = 0;
		Mode mode = Mode.SINGLE;
		long t1 = System.currentTimeMillis();
		for (int q = 0; q < buffer.length / 2; q++) {
			mode = ((patternIndex == PATTERN_LENGTH - 1) || bitPattern[patternIndex] != bitPattern[patternIndex + 1]) ? Mode.SINGLE
					: Mode.DOUBLE;
			if (hasPattern) {
				if (mode == Mode.DOUBLE) {
					buffer[2 * q] = bitPattern[patternIndex] ? tableA[tablePos++]
							: tableB[tablePos++];
					if (tablePos > bigTable - 1) {
						tablePos = 0;
						if (patternIndex < PATTERN_LENGTH - 2)
							patternIndex += 2;
					}
				} else if (mode == Mode.SINGLE) {
					buffer[2 * q] = bitPattern[patternIndex] ? tableC[tablePos++]
							: tableD[tablePos++];
					if (tablePos > halfTable - 1) {
						tablePos = 0;
						if (patternIndex < PATTERN_LENGTH - 1)
							patternIndex++;
					}
				}
			} else {
				buffer[2 * q] = Short.MIN_VALUE;
			}
			if (sineEnabled) {
				buffer[2 * q + 1] = (short) clamp(32760
						* Math.sin(phase++ * step));
			} else {
				buffer[2 * q + 1] = Short.MIN_VALUE;
			}
			if (!highMode) {
				if (buffer[2 * q] > 0)
					buffer[2 * q] = (short) -Math.abs(buffer[2 * q]);
				else if (buffer[2 * q] < 0)
					buffer[2 * q] = (short) Math.abs(buffer[2 * q]);
			}
		}
		long t2 = System.currentTimeMillis();
		phase %= frequency * SAMPLE_RATE;
	}
	/**
	 * Limits d to the range -0x8012..0x8012; callers cast the result to short.
	 */
	static double clamp(double d) {
		return d >= 0x8012 ? 0x8012 : (d <= -0x8012 ? -0x8012 : d);
	}
	/**
	 * Static form of fillTables for the given instance.
	 */
	private static void fillBuffer(ToneOutput ths) {
		ths.tablePos = 0;
		boolean hasPattern = ths.patternSource.isOpen(ths.bitPattern);
		double step = 2.0
				* ths.frequency * Math.PI / ths.SAMPLE_RATE;
		int bigTable = ths.tableA.length;
		int halfTable = bigTable / 2;
		int patternIndex = 0;
		Mode mode = Mode.SINGLE;
		long t1 = System.currentTimeMillis();
		for (int q = 0; q < ths.buffer.length / 2; q++) {
			mode = ((patternIndex == ths.PATTERN_LENGTH - 1)
					|| ths.bitPattern[patternIndex] != ths.bitPattern[patternIndex + 1]) ? Mode.SINGLE
					: Mode.DOUBLE;
			if (hasPattern) {
				if (mode == Mode.DOUBLE) {
					ths.buffer[2 * q] = ths.bitPattern[patternIndex] ? ths.tableA[ths.tablePos++]
							: ths.tableB[ths.tablePos++];
					if (ths.tablePos > bigTable - 1) {
						ths.tablePos = 0;
						if (patternIndex < ths.PATTERN_LENGTH - 2)
							patternIndex += 2;
					}
				} else if (mode == Mode.SINGLE) {
					ths.buffer[2 * q] = ths.bitPattern[patternIndex] ? ths.tableC[ths.tablePos++]
							: ths.tableD[ths.tablePos++];
					if (ths.tablePos > halfTable - 1) {
						ths.tablePos = 0;
						if (patternIndex < ths.PATTERN_LENGTH - 1)
							patternIndex++;
					}
				}
			} else {
				ths.buffer[2 * q] = Short.MIN_VALUE;
			}
			if (ths.sineEnabled) {
				ths.buffer[2 * q + 1] = (short) clamp(32760
						* Math.sin(ths.phase++ * step));
			} else {
				ths.buffer[2 * q + 1] = Short.MIN_VALUE;
			}
			if (!ths.highMode) {
				if (ths.buffer[2 * q] > 0)
					ths.buffer[2 * q] = (short) -Math.abs(ths.buffer[2 * q]);
				else if (ths.buffer[2 * q] < 0)
					ths.buffer[2 * q] = (short) Math.abs(ths.buffer[2 * q]);
			}
		}
		long t2 = System.currentTimeMillis();
		ths.phase %= ths.frequency * ths.SAMPLE_RATE;
	}
	Thread thread;
	Runnable loop = new OutputLoop(this);
	static final long IDLE_TIMEOUT_MS = 1000L;
	private Sink getPrimary() {
		return primary;
	}
	private Sink getSecondary() {
		return secondary;
	}
	private static short[] getBuffer(ToneOutput ths) {
		return ths.buffer;
	}
	private static boolean isStopped(ToneOutput ths) {
		return ths.stopped;
	}
	/**
	 * True once IDLE_TIMEOUT_MS (1000 ms) has passed since the last start(); after release resets
	 * startTime to 0 it is true at once.
	 */
	private boolean hasTimedOut() {
		return (System.currentTimeMillis() - startTime) >= IDLE_TIMEOUT_MS;
	}
	/**
	 * Allocates a 3400-short buffer and a streaming stereo 16-bit track at 44100 Hz whose buffer
	 * size is SAMPLE_RATE bytes, with both channels at 14/15 of the maximum volume; it does not
	 * start playback.
	 */
	private void createTrack() {
		buffer = new short[getTableLength() * PATTERN_LENGTH];
		track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, SAMPLE_RATE,
				AudioTrack.MODE_STREAM);
		float volumeRatio = 14 / 15f;
		float max = AudioTrack.getMaxVolume();
		float min = AudioTrack.getMinVolume();
		float vol = volumeRatio * max;
		new StringBuilder()
				.append("attachAudioResources  ---  maxvolume=").append(max).append(",minvolume=").append(min).append(",volume=").append(vol).append(",aa=").append(volumeRatio);
		track.setStereoVolume(vol, vol);
	}
	/**
	 * Same teardown as the loop's exit; track must be non-null when called.
	 */
	private static void releaseAudio(ToneOutput ths) {
		ths.threadRunning = false;
		ths.track.release();
		ths.track = null;
		ths.buffer = null;
		ths.tablePos = 0;
		ths.startTime = 0L;
	}
	private void releaseTrack() {
		threadRunning = false;
		track.release();
		track = null;
		buffer = null;
		tablePos = 0;
		startTime = 0L;
	}
	/**
	 * Math.round(17.0F) is 17, so tables are 34 samples long and a lone bit uses 17 of them.
	 */
	private static int getTableLength() {
		return Math.round(17.0F) * 2;
	}
	private void closeLog() {
		if (logFile == null)
			return;
		logFile.close();
		logFile = null;
	}
	/**
	 * Only raises the flag; the loop sees it after its current write returns, then releases the
	 * track.
	 */
	final public synchronized void stop() {
		stopped = true;
	}
	/**
	 * startTime is refreshed on every call, even while running, and a start() while already
	 * running returns right after that. After a stop(), a loop that is still alive keeps its
	 * track. Otherwise a new buffer and track are made and set playing before the thread starts,
	 * so the loop never meets a null track.
	 */
	public final void start() {
		synchronized (this) {
			startTime = System.currentTimeMillis();
			if (!tablesReady)
				buildTables();
			if (stopped == false)
				return;
			new StringBuilder("----------_high=")
					.append(highMode);
			stopped = false;
			// A loop that has not yet released its track keeps running with it.
			if (threadRunning && track != null)
				return;
			buffer = new short[getTableLength() * PATTERN_LENGTH];
			track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, SAMPLE_RATE,
					AudioTrack.MODE_STREAM);
			float volumeRatio = 14 / 15f;
			float max = AudioTrack.getMaxVolume();
			float min = AudioTrack.getMinVolume();
			float vol = volumeRatio * max;
			new StringBuilder()
					.append("attachAudioResources  ---  maxvolume=").append(max).append(",minvolume=").append(min).append(",volume=").append(vol).append(",aa=").append(volumeRatio);
			track.setStereoVolume(vol, vol);
			track.play();
			if (!threadRunning) {
				threadRunning = true;
				thread = new Thread(loop, "YK-IOoutput");
				thread.start();
			}
		}
	}
}
