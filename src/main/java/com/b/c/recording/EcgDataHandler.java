/*
 * Turns incoming ECG blocks, accelerometer triples, lead-status, signal-quality and sensor-stop
 * notifications into tagged events pushed onto an EventQueue, each stamped with the running
 * packageNum. Each ECG block is notch-filtered with the SDK-configured mode, pushed under
 * configCode and run through the analyzer, and its first sample goes into the heart-rate monitor's
 * display buffer; the monitor reports back through onResult. The block paths share the packageNum,
 * sampleCount, lastDetectTime and fileSeconds counters. During a started session, once fileSeconds
 * passes 3600, beginSaveCycle raises pendingSave and the next flushSave pushes a new-file marker
 * carrying the session.
 */
package com.b.c.recording;

import com.dallatec.waveform.AnalysisResult;
import com.dallatec.collect.DeviceConfig;
import com.dallatec.collect.EcgFeatureUtil;
import com.dallatec.collect.recording.EcgListeners.Buffer;
import com.dallatec.storage.SessionInfo;
import com.calnenex.ecgcore.EcgSdk;
import com.calnenex.acc.AccFilterProvider;

import java.util.LinkedList;

import test.com.EcgAnalyzer;
import test.com.TestCallEcgActivity.NotchFrequency;

/**
 * Registered as the monitor's result listener in the constructor, so monitor output comes back
 * through onResult.
 */
public final class EcgDataHandler implements Buffer, com.callalio.ucarerg.process.HeartRateMonitor.ResultListener {
	public Listener listener;
	DeviceConfig config;
	SessionInfo session;

	/**
	 * Event tag for filtered ECG blocks; stays -1 until the constructor or reload computes it from
	 * the configured leads.
	 */
	byte configCode = -1;
	public EventQueue dataSink;
	EventSink output;
	
	com.callalio.ucarerg.process.HeartRateMonitor processor;
	EcgAnalyzer analyzer = null;
	long sampleCount = 0;
	long accelCount = 0;
	boolean pendingSave = false;
	boolean started = false;
	long startTime = 0;
	/**
	 * Stamped on every pushed event and advanced once per ECG block, so it counts blocks, not wall
	 * time.
	 */
	long packageNum = 0;
	/**
	 * Zero means the no-result timer has not started; the first block without a result starts it.
	 */
	long lastDetectTime = 0;
	/**
	 * Advances once for every sampleRate blocks and is cleared after 3600, or whenever
	 * beginSaveCycle runs in a started session.
	 */
	int fileSeconds = 0;
	
	private boolean recordingEnabled = false;
	private boolean uploadingEnabled = false;
	private boolean analyzingEnabled = false;

	NotchFrequency ecgMode = NotchFrequency.NO;
	long lastTime = 0;
	boolean ready = false;
	short[] cachedSamples = null;
	long lastAccelTime = 0;
	/**
	 * Flipped on every processTripleBatch or pickBestResult call, so the number of analyze passes
	 * alternates between three and two.
	 */
	boolean toggle = false;
	LinkedList candidates = new LinkedList<>();
	private int lastValue = 0;
	private int primaryMagnitude = 0;
	private int secondaryMagnitude = 0;
	private int primaryValue = 0;
	private int secondaryValue = 0;
	int[] counter = new int[1];
	
	
	/**
	 * Order matters: config must be loaded before configCode and the analyzer's sample rate are
	 * derived from it.
	 */
	public EcgDataHandler() {
		processor = new com.callalio.ucarerg.process.HeartRateMonitor();
		processor.reset();
		processor.listener = this;
		
		config = DeviceConfig.getInstance();

		configCode = EcgFeatureUtil.computeConfigCode(config.leads);

		// output and dataSink refer to the same queue.
		dataSink = new EventQueue(60000);
		output = dataSink;
		analyzer = EcgAnalyzer.create();
		analyzer.setSampleRate(config.sampleRate);
		loadFeatureFlags();
	}
	
	/**
	 * Runs the analyzer on each buffer in order and keeps the last non-null result; for results
	 * [r1, null] it returns r1, and for an empty array or all nulls it returns null.
	 */
	private AnalysisResult analyzeAll(short[][] buffers) {
		AnalysisResult best = null;
		for (int i = 0; i < buffers.length; i++) {
			AnalysisResult result = analyzer.analyze(buffers[i]);
			if (result != null) best = result;
		}
		return best;
	}

	private void setBufferPos(int pos) {
		processor.ecgCount = pos;
	}

	private void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * A result is scaled at the configured sample rate, its heart rate is kept in lastValue, and
	 * it is pushed under tag 23; a null is pushed under tag 23 as a no-result marker and clears
	 * lastValue to 0.
	 */
	private void publishResult(AnalysisResult result) {
		if (result != null) {
			short scaled = (short) EcgAnalyzer.scaleValue(result.value, config.sampleRate);
			lastValue = result.heartRate;
			result.setScaled(scaled);
			dataSink.push(packageNum, 23, result);
		} else {			
			getClass().getSimpleName();
			new StringBuilder("addEcgAnalysisResult--  null   packageNum=").append(packageNum);
			dataSink.push(packageNum, 23, null);
			lastValue = 0;
		}
	}

	/**
	 * Unlike publishResult, this scales at a fixed 500 and leaves lastValue unchanged; with
	 * scaleRate false the time is multiplied by 0.4, so 1000 becomes 400.
	 */
	private void publishResultScaled(AnalysisResult result, boolean scaleRate) {
		if (result != null) {
			result.setScaled((short) EcgAnalyzer.scaleValue(result.value, 500));
			if (!scaleRate) {
				result.time = (long) (result.time * 0.4f);
			}
			dataSink.push(packageNum, 23, result);
		} else {
			getClass().getSimpleName();
			new StringBuilder("addEcgAnalysisResult--  null   packageNum=").append(packageNum);
			dataSink.push(packageNum, 23, null);
		}
	}

	/**
	 * Builds a new outer array holding one notch-filtered array per input buffer.
	 */
	private static short[][] scaleAll(short[][] buffers, NotchFrequency mode) {
		short[][] result = new short[buffers.length][];
		for (int i = 0; i < buffers.length; i++) {
			result[i] = EcgAnalyzer.applyNotchFilter(buffers[i], mode);
		}
		return result;
	}

	/**
	 * Each call shifts the whole display buffer left by one, costing one pass over its length,
	 * then calls the monitor's analyze.
	 */
	private void appendSample(short sample) {
		com.callalio.ucarerg.process.HeartRateMonitor hrm = processor;
		// reallocate the display buffer when its configured length changed
		if (hrm.ecgBuffer.length != hrm.ecgBufferLen) {
			hrm.ecgBuffer = new short[hrm.ecgBufferLen];
			hrm.clearEcgBuffer();
			new StringBuilder("---checkEcgBufferLen--- ecgBufferLen:").append(hrm.ecgBufferLen);
		}
		// Read after any reallocation so the index matches the current buffer length.
		int last = hrm.ecgBuffer.length - 1;
		// shift left by one and append the offset sample at the end
		for (int i = 0; i < hrm.ecgBuffer.length - 1; i++) {
			hrm.ecgBuffer[i] = hrm.ecgBuffer[i + 1];
		}
		// The 2048 offset turns -100 into 1948; sums above 32767 wrap when cast to short.
		hrm.ecgBuffer[last] = (short) (sample + 2048);
		hrm.ecgCount++;
		// ecgCount counts filled slots and stays at the buffer length once the buffer is
		// full.
		if (hrm.ecgCount > hrm.ecgBuffer.length) {
			hrm.ecgCount = hrm.ecgBuffer.length;
		}
		hrm.analyze();
	}

	/**
	 * The filtered block is pushed before it is analyzed. If no result arrives for more than 5000
	 * ms, the analyzer is re-armed from sampleCount, one null result is published and the timer
	 * restarts, so null markers repeat roughly every five seconds while no results arrive.
	 */
	private void processBlock(short[] buffer) {
		short[] scaled = EcgAnalyzer.applyNotchFilter(buffer, ecgMode);
		dataSink.push(packageNum, configCode, scaled);
		AnalysisResult result = analyzer.analyze(scaled);
		if (result != null) {
			lastDetectTime = System.currentTimeMillis();
			publishResult(result);
		} else {
			if (lastDetectTime == 0) {
				lastDetectTime = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() - lastDetectTime > 5000L) {
				analyzer.setSampleRate(config.sampleRate);
				analyzer.baseCount = sampleCount;
				publishResult(null);
				lastDetectTime = System.currentTimeMillis();
			}
		}
		// Only the block's first sample reaches the display buffer, so the block must not be
		// empty.
		appendSample(scaled[0]);
		sampleCount++;
		lastTime = System.currentTimeMillis();
		packageNum++;
		// With sampleRate 200, packageNum values 200, 400 and so on each add one to fileSeconds.
		if (packageNum % config.sampleRate == 0) {
			fileSeconds++;
			if (fileSeconds > 3600) {
				fileSeconds = 0;
				beginSaveCycle();
			}
		}
		// Runs after every block, so a save flagged here or by startSession is written on this or
		// the next block.
		flushSave();
	}

	/**
	 * The analyzer gets a separate copy of the filtered block, so the pushed array and the
	 * analyzed array are distinct objects. This path does not feed the display buffer and
	 * publishes results without rescaling their time.
	 */
	private void processBlockScaled(short[] buffer) {
		short[] scaled = EcgAnalyzer.applyNotchFilter(buffer, ecgMode);
		short[] raw = new short[scaled.length];
		System.arraycopy(scaled, 0, raw, 0, scaled.length);
		dataSink.push(packageNum, configCode, scaled);
		AnalysisResult result = analyzer.analyze(raw);
		if (result != null) {
			lastDetectTime = System.currentTimeMillis();
			publishResultScaled(result, true);
		} else {
			if (lastDetectTime == 0) {
				lastDetectTime = System.currentTimeMillis();
			}
			long timeout = System.currentTimeMillis() - lastDetectTime;
			if (timeout > 5000L) {
				analyzer.setSampleRate(config.sampleRate);
				analyzer.baseCount = sampleCount;
				publishResultScaled(null, true);
				lastDetectTime = System.currentTimeMillis();
				long elapsed = lastDetectTime - lastTime;
				getClass().getSimpleName();
				new StringBuilder("wait time=").append(timeout)
					.append(", data[0]=").append(scaled[0])
					.append(",ecgtime=").append(elapsed);
			}
		}
		sampleCount++;
		lastTime = System.currentTimeMillis();
		packageNum++;
		if (packageNum % config.sampleRate == 0) {
			fileSeconds++;
			getClass().getSimpleName();
			new StringBuilder("writeOneEcgData200to500---fileSeconds=").append(fileSeconds)
				.append(",packageNum=").append(packageNum);
			if (fileSeconds > 3600) {
				fileSeconds = 0;
				beginSaveCycle();
			}
		}
		flushSave();
	}

	/**
	 * Keeps the last non-null result from three or two analyze passes, depending on toggle, and
	 * publishes it with its time multiplied by 0.4. On timeout, baseCount is sampleCount divided
	 * by 0.4, so 400 becomes 1000.
	 */
	private void processTripleBatch(short[] buffer) {
		short[] scaled;
		if (toggle) {
			scaled = EcgAnalyzer.applyNotchFilter(buffer, ecgMode);
		}
		scaled = EcgAnalyzer.applyNotchFilter(buffer, ecgMode);
		scaled = EcgAnalyzer.applyNotchFilter(buffer, ecgMode);
		short[] raw = new short[scaled.length];
		System.arraycopy(scaled, 0, raw, 0, scaled.length);
		dataSink.push(packageNum, configCode, scaled);
		candidates.clear();
		AnalysisResult result;
		if (toggle) {
			result = analyzer.analyze(raw);
			if (result != null) {
				candidates.add(result);
			}
			result = analyzer.analyze(raw);
			if (result != null) {
				candidates.add(result);
			}
			result = analyzer.analyze(raw);
			if (result != null) {
				candidates.add(result);
			}
		} else {
			result = analyzer.analyze(raw);
			if (result != null) {
				candidates.add(result);
			}
			result = analyzer.analyze(raw);
			if (result != null) {
				candidates.add(result);
			}
		}
		toggle = !toggle;
		AnalysisResult pick;
		if (candidates.isEmpty()) {
			pick = null;
		} else {
			pick = (AnalysisResult) candidates.getLast();
		}
		if (pick != null) {
			lastDetectTime = System.currentTimeMillis();
			publishResultScaled(pick, false);
		} else {
			if (lastDetectTime == 0) {
				lastDetectTime = System.currentTimeMillis();
			}
			long timeout = System.currentTimeMillis() - lastDetectTime;
			if (timeout > 5000L) {
				analyzer.setSampleRate(config.sampleRate);
				analyzer.baseCount = (long) (sampleCount / 0.4f);
				publishResultScaled(null, false);
				lastDetectTime = System.currentTimeMillis();
				long elapsed = lastDetectTime - lastTime;
				getClass().getSimpleName();
				new StringBuilder("wait time=").append(timeout)
					.append(", data[0]=").append(scaled[0])
					.append(",ecgtime=").append(elapsed);
			}
		}
		sampleCount++;
		lastTime = System.currentTimeMillis();
		packageNum++;
		if (packageNum % config.sampleRate == 0) {
			fileSeconds++;
			getClass().getSimpleName();
			new StringBuilder("writeOneEcgData200to500---fileSeconds=").append(fileSeconds)
				.append(",packageNum=").append(packageNum);
			if (fileSeconds > 3600) {
				fileSeconds = 0;
				beginSaveCycle();
			}
		}
		flushSave();
	}

	private void resetProcessor() {
		dataSink.clear();
		processor.reset();
	}

	/**
	 * Returns the last filter output; the extra call made when toggle is set does not change the
	 * result.
	 */
	private short[] filterSamples(short[] samples) {
		short[] result;
		if (toggle) {
			result = EcgAnalyzer.applyNotchFilter(samples, ecgMode);
		}
		result = EcgAnalyzer.applyNotchFilter(samples, ecgMode);
		result = EcgAnalyzer.applyNotchFilter(samples, ecgMode);
		return result;
	}

	/**
	 * Shares toggle and candidates with processTripleBatch, so using both on the same block flips
	 * toggle twice.
	 */
	private AnalysisResult pickBestResult(short[] samples) {
		candidates.clear();
		AnalysisResult result;
		if (toggle) {
			result = analyzer.analyze(samples);
			if (result != null) {
				candidates.add(result);
			}
			result = analyzer.analyze(samples);
			if (result != null) {
				candidates.add(result);
			}
			result = analyzer.analyze(samples);
			if (result != null) {
				candidates.add(result);
			}
		} else {
			result = analyzer.analyze(samples);
			if (result != null) {
				candidates.add(result);
			}
			result = analyzer.analyze(samples);
			if (result != null) {
				candidates.add(result);
			}
		}
		toggle = !toggle;
		if (candidates.isEmpty()) {
			return null;
		}
		return (AnalysisResult) candidates.getLast();
	}

	/**
	 * Ignored until startSession sets started. Synchronized with flushSave on this object, so
	 * setting and clearing the flag cannot interleave.
	 */
	private synchronized void beginSaveCycle() {
		if (!started) {
			return;
		}
		fileSeconds = 0;
		if (!pendingSave) {
			pendingSave = true;
		}
	}

	/**
	 * Resets the per-file counters before pushing the new-file marker. The index the queue returns
	 * and the current packageNum are recorded in a SaveRecord, and the flag is then cleared, so
	 * each flagged save produces one marker.
	 */
	private synchronized void flushSave() {
		if (!pendingSave) {
			return;
		}
		analyzer.setSampleRate(config.sampleRate);
		SaveRecord record = new SaveRecord();
		sampleCount = 0;
		accelCount = 0;
		int idx = dataSink.push(packageNum, Packet.NEW_FILE, session);
		record.packageNum = packageNum;
		record.index = idx;
		if (listener != null) {
			getClass().getSimpleName();
		}
		pendingSave = false;
	}

	private static void noop() {}

	private EventSource getSink() {
		return dataSink;
	}

	/**
	 * Reapplies sample rates and configCode from a fresh DeviceConfig; the accelerometer rate is
	 * taken from bitDepth. Feature flags are not re-read here.
	 */
	public void reload() throws Exception {
		config = DeviceConfig.getInstance();
		analyzer.setSampleRate(config.sampleRate);
		processor.setEcgSampleRate(config.sampleRate);
		processor.setAccSampleRate(config.bitDepth);
		configCode = EcgFeatureUtil.computeConfigCode(config.leads);
	}

	/**
	 * started must be set before beginSaveCycle, otherwise the call is ignored; the first block
	 * after this call therefore pushes a new-file marker.
	 */
	public void startSession(long startOffset, String fileName) {
		started = true;
		startTime = System.currentTimeMillis();
		lastAccelTime = 0;
		session = new SessionInfo(startOffset, fileName);
		beginSaveCycle();
	}

	/**
	 * Clearing pendingSave means no marker follows a stop; packageNum and fileSeconds keep
	 * running.
	 */
	public void stopSession() {
		startTime = 0;
		accelCount = 0;
		lastAccelTime = 0;
		started = false;
		pendingSave = false;
		session = null;
	}

	@Override
	public void onAccelerometer(short x, short y, short z) {
		AccFilterProvider filter = AccFilterProvider.getInstance();
		short[] raw = filter.filter(x, y, z);
		
		// The provider's output for the original triple is pushed under tag 22 before any
		// monitor-side filtering.
		dataSink.push(packageNum, 22, raw);
		com.callalio.ucarerg.process.HeartRateMonitor hrm = processor;
		if (hrm.useAccFilter) {
			hrm.accFilter.apply(x, y, z);
			short[] out = hrm.accFilter.output;
			x = out[0];
			y = out[1];
			z = out[2];
		}
		// Runs the provider again on the values after the accFilter step, which may have replaced
		// them.
		short[] filtered = AccFilterProvider.getInstance().filter(x, y, z);
		short[] display = new short[3];
		if (hrm.filterEnabled) {
			display[0] = com.callalio.ucarerg.process.HeartRateMonitor.toTenBit(x);
			display[1] = com.callalio.ucarerg.process.HeartRateMonitor.toTenBit(y);
			display[2] = com.callalio.ucarerg.process.HeartRateMonitor.toTenBit(z);
		} else {
			display[0] = com.callalio.ucarerg.process.HeartRateMonitor.toTenBit(filtered[0]);
			display[1] = com.callalio.ucarerg.process.HeartRateMonitor.toTenBit(filtered[1]);
			display[2] = com.callalio.ucarerg.process.HeartRateMonitor.toTenBit(filtered[2]);
			x = filtered[0];
			y = filtered[1];
			z = filtered[2];
		}
		// With filterEnabled the monitor gets the accFilter output when useAccFilter is set, or
		// the original values otherwise. Without filterEnabled it gets the provider's output. Either
		// way it gets them as the ten-bit values in display.
		hrm.pushAccSample(display[0], display[1], display[2]);
		hrm.analyze();
		accelCount++;
		long now = System.currentTimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		// lastAccelTime moves at most once per 1000 ms.
		if (now - lastAccelTime > 1000) {
			lastAccelTime = now;
		}
	}

	@Override
	public void onLeadStatus(int status) {
		// The int status is narrowed to short before boxing.
		dataSink.push(packageNum, -16777216, new Short((short) status));
	}

	@Override
	public void onSignalQuality(short level) {
		dataSink.push(packageNum, 21, new Short(level));
	}

	@Override
	public void onSensorStop() {
		dataSink.push(packageNum, -16777214, null);
	}

	/**
	 * accResult is read in the order 0, 2, 1 and needs at least three entries; ecgResult needs
	 * at least two. secondaryValue keeps its previous value when ecgResult[1] is 0.
	 */
	@Override
	public void onResult(int[] ecgResult, double[] accResult, double ecgTime, double totalEcgTime,
			double totalAccTime, double totalMotionTime, double afFlag) {
		dataSink.push(packageNum, 25,
				new double[]{accResult[0], accResult[2], accResult[1], ecgTime, totalEcgTime, totalAccTime, totalMotionTime});
		// The magnitudes and primaryValue are replaced on every call, while secondaryValue only
		// changes when the new value is non-zero.
		this.primaryMagnitude = (int) accResult[0];
		this.secondaryMagnitude = (int) accResult[2];
		this.primaryValue = ecgResult[0];
		if (ecgResult[1] != 0) {
			this.secondaryValue = ecgResult[1];
		}
		dataSink.push(packageNum, 250,
				new int[]{primaryValue, secondaryValue, (int) afFlag});
	}

	/**
	 * Buffer callback for each ECG block; it runs the same steps as processBlock.
	 */
	@Override
	public void onEcgBlock(short[] samples) {
		short[] scaled = EcgAnalyzer.applyNotchFilter(samples, ecgMode);
		dataSink.push(packageNum, configCode, scaled);
		AnalysisResult result = analyzer.analyze(scaled);
		if (result != null) {
			lastDetectTime = System.currentTimeMillis();
			publishResult(result);
		} else {
			if (lastDetectTime == 0) {
				lastDetectTime = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() - lastDetectTime > 5000L) {
				analyzer.setSampleRate(config.sampleRate);
				analyzer.baseCount = sampleCount;
				publishResult(null);
				lastDetectTime = System.currentTimeMillis();
			}
		}
		appendSample(scaled[0]);
		sampleCount++;
		lastTime = System.currentTimeMillis();
		packageNum++;
		if (packageNum % config.sampleRate == 0) {
			fileSeconds++;
			if (fileSeconds > 3600) {
				fileSeconds = 0;
				beginSaveCycle();
			}
		}
		flushSave();
	}

	/**
	 * Called by the constructor; call it again to pick up a new notch mode or new flags from the
	 * SDK.
	 */
	public void loadFeatureFlags() {
		EcgSdk sdk = EcgSdk.getInstance();
		recordingEnabled = sdk.recording;
		uploadingEnabled = sdk.uploading;
		analyzingEnabled = sdk.analyzing;
		ecgMode = sdk.notchFrequency;
	}

	public interface Listener {
		void onStart();
		void onStop();
	}
}
