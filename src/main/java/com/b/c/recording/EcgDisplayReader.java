/*
 * Paces the delivery of buffered events to listeners at the device sample rate. advance compares
 * the samples written to mainBuffer since baseTime with the ECG events already consumed, then uses
 * a three-state RateController to choose how many ECG events to release on this call. drainEvents
 * walks the ring from index and dispatches each event by its code until that many ECG sample
 * events have gone out. start must run before advance so that rateHz and lastTickMillis are set;
 * reset restores the defaults.
 */
package com.b.c.recording;

import com.dallatec.waveform.AnalysisResult;
import com.dallatec.collect.DeviceConfig;
import com.dallatec.collect.recording.EcgListeners.AccelListener;
import com.dallatec.collect.recording.EcgListeners.AlarmListener;
import com.dallatec.collect.recording.EcgListeners.BeatListener;
import com.dallatec.collect.recording.EcgListeners.DataListener;
import com.dallatec.collect.recording.EcgListeners.FallListener;
import com.dallatec.collect.recording.EcgListeners.LeadListener;
import com.dallatec.collect.recording.EcgListeners.QualityListener;
import com.dallatec.collect.recording.EcgListeners.RateListener;
import com.dallatec.collect.recording.EcgListeners.StatusListener;
import com.dallatec.collect.recording.EcgListeners.WaveListener;
import com.dallatec.file.codec.ErrorListener;

import java.io.IOException;

public class EcgDisplayReader extends DisplayBase {

	public DataListener dataListener;
	public LeadListener leadListener;
	public RateListener rateListener;
	public StatusListener statusListener;
	public AlarmListener alarmListener;
	public FallListener fallListener;
	public QualityListener qualityListener;
	public AccelListener accelListener;
	public WaveListener waveListener;
	private RateController rateController = new RateController();
	long lastTickMillis = 0;
	long startMillis = 0;
	/**
	 * Stays 200 until start reads the configured rate. It must lie between 1 and 1000, because the
	 * integer interval 1000 / rateHz is used as a divisor.
	 */
	int rateHz = 200;
	/**
	 * Counts only the ECG sample events drained since start, and is compared with the written
	 * position to get the backlog.
	 */
	long consumed = 0;
	public TickListener tickListener;
	public BeatListener beatListener;
	public ErrorListener errorListener;

	public EcgDisplayReader() {
		this.name = "DisplayReadMainBuffer";
		this.capacity = 50;
	}

	/**
	 * Stops when the ring reports a stop, when the next timestamp is older than lastRead's
	 * (nothing newer yet), or when the quota is met. Non-ECG events do not count, so any number of
	 * them can pass in one call. index wraps to 0 at capacity, and a maxCount of 0 returns 0
	 * without reading.
	 */
	private int drainEvents(int maxCount) {
		int consumedCount = 0;
		while (consumedCount < maxCount) {
			events.ensureLoaded();
			long ts = mainBuffer.timeAt(index, events);
			if (events.isStopped()) {
				return consumedCount;
			}
			if (ts < lastRead.timestamp) {
				return consumedCount;
			}
			boolean counted = dispatchEvent(events);
			if (counted) {
				consumedCount++;
			}
			lastRead.timestamp = ts;
			index++;
			if (index >= mainBuffer.capacity()) {
				index = 0;
			}
			if (consumedCount >= maxCount) {
				return consumedCount;
			}
		}
		return consumedCount;
	}

	private void setBeatListener(BeatListener listener) {
		this.beatListener = listener;
	}

	private void setAccelListener(AccelListener listener) {
		this.accelListener = listener;
	}

	private void setLeadListener(LeadListener listener) {
		this.leadListener = listener;
	}

	private void setDataListener(DataListener listener) {
		this.dataListener = listener;
	}

	private void setRateListener(RateListener listener) {
		this.rateListener = listener;
	}

	private void setFallListener(FallListener listener) {
		this.fallListener = listener;
	}

	private void setStatusListener(StatusListener listener) {
		this.statusListener = listener;
	}

	private void setWaveListener(WaveListener listener) {
		this.waveListener = listener;
	}

	private void setAlarmListener(AlarmListener listener) {
		this.alarmListener = listener;
	}

	private void setQualityListener(QualityListener listener) {
		this.qualityListener = listener;
	}

	/**
	 * A single Callbacks object fills all twelve listener fields.
	 */
	private void setAllListeners(Callbacks callbacks) {
		this.accelListener = callbacks;
		this.leadListener = callbacks;
		this.dataListener = callbacks;
		this.tickListener = callbacks;
		this.rateListener = callbacks;
		this.fallListener = callbacks;
		this.statusListener = callbacks;
		this.waveListener = callbacks;
		this.alarmListener = callbacks;
		this.qualityListener = callbacks;
		this.errorListener = callbacks;
		this.beatListener = callbacks;
	}

	private void setTickListener(TickListener listener) {
		this.tickListener = listener;
	}

	private void setErrorListener(ErrorListener listener) {
		this.errorListener = listener;
	}

	// returns true only for ECG sample events, which count towards the drain quota
	private boolean dispatchEvent(EventRing event) {
		boolean counted = false;
		switch (event.code) {
			case -16777214: // sensor stopped
				if (errorListener != null) {
					errorListener.onError();
				}
				break;
			case -16777216: // lead status
				if (leadListener != null) {
					leadListener.onLead(((Short) event.payload).shortValue());
				}
				break;
			case 0:
			case 1:
			case 2: // ECG samples
				if (dataListener != null && event.payload instanceof short[]) {
					dataListener.onData((short[]) event.payload);
				}
				counted = true;
				break;
			default:
				switch (event.code) {
					case 23: // analysis result
						// A null payload is reported as rate 0 and status 10000.
						if (event.payload == null) {
							if (rateListener != null) {
								rateListener.onRate(0);
							}
							if (statusListener != null) {
								statusListener.onStatus(10000);
							}
							if (alarmListener != null) {
							}
						} else if (event.payload instanceof AnalysisResult) {
							AnalysisResult result = (AnalysisResult) event.payload;
							if (rateListener != null) {
								rateListener.onRate(result.heartRate);
							}
							if (statusListener != null) {
								statusListener.onStatus(result.value);
							}
							if (alarmListener != null) {
								if (result.valid) {
								}
							}
						}
						break;
					case 22: // accelerometer
						if (accelListener != null) {
							short[] acc = (short[]) event.payload;
							// Each axis is multiplied by 0.0039 and the Euclidean norm is
							// reported, so (256, 0, 0) gives 0.9984; the raw axes follow.
							float x = acc[0] * 0.0039f;
							float y = acc[1] * 0.0039f;
							float z = acc[2] * 0.0039f;
							float mag = (float) Math.sqrt(x * x + y * y + z * z);
							accelListener.onAccelMagnitude(mag);
							accelListener.onAccel(acc[0], acc[1], acc[2]);
						}
						break;
					case 21: // signal quality
						if (qualityListener != null) {
							short raw = ((Short) event.payload).shortValue();
							float quality = 0;
							// Raw values 0 to 999 are divided by 10, and 1000 to 5010 by 100;
							// anything else gives 0. The result is multiplied by 10 again, so 500
							// stays 500, 2500 becomes 250, and -5 becomes 0.
							if (raw < 0 || raw >= 1000) {
								if (raw >= 1000 && raw <= 5010) {
									quality = raw / 100.0f;
								}
							} else {
								quality = raw / 10.0f;
							}
							qualityListener.onQuality((short) (quality * 10));
						}
						break;
				}
				break;
		}
		return counted;
	}

	/**
	 * Counts the whole intervals since lastTickMillis and carries the remainder by moving
	 * lastTickMillis back. At 200 Hz the interval is 5, so 23 ms elapsed gives 4 ticks and
	 * lastTickMillis = now - 3.
	 */
	private int elapsedTicks() {
		long now = System.currentTimeMillis();
		long elapsed = now - lastTickMillis;
		long interval = 1000 / rateHz;
		int ticks = (int) (elapsed / interval);
		long remainder = elapsed % interval;
		lastTickMillis = now - remainder;
		return ticks;
	}

	@Override
	public final void start() {
		rateHz = DeviceConfig.getInstance().sampleRate;
		RateController rc = rateController;
		rc.rateHz = rateHz;
		int hz = rc.rateHz;
		if (rc.minBuffered < hz) {
			rc.minBuffered = hz;
		}
		consumed = 0;
		startMillis = System.currentTimeMillis();
		lastTickMillis = startMillis;
		super.start();
		EcgDisplayReader.class.getSimpleName();
		new StringBuilder("start----  name=").append(name);
	}

	@Override
	protected final void reset() throws IOException {
		super.reset();
		lastTickMillis = 0;
		startMillis = 0;
		rateHz = 200;
	}

	@Override
	public final void advance() {
		int tickAmount = 0;
		int drained;
		rateController.maxBuffered = capacity;
		long end = mainBuffer.clock().timestamp;
		long written = end - baseTime;
		long now = System.currentTimeMillis();
		long elapsed = now - lastTickMillis;
		long interval = 1000 / rateHz;
		int added = (int) (elapsed / interval);
		long delta = elapsed % interval;
		lastTickMillis = now - delta;
		RateController rc = rateController;
		long consumedNum = this.consumed;
		// Records the number of samples written since the previous call.
		rc.counter.record((int) (written - rc.lastPosition));
		rc.lastPosition = written;
		rc.prevPosition = consumedNum;
		int rateHz = rc.rateHz;
		long bufferedNum = rc.lastPosition - rc.prevPosition;
		// state 0: normal pace, 1: catching up on a backlog, 2: waiting for data
		switch (rc.state) {
			case 0:
				// A backlog of more than one second above the minimum starts catch-up. With rateHz
				// 200 and minBuffered 200, a bufferedNum of 401 enters state 1.
				if (bufferedNum > rc.minBuffered + rateHz) {
					rc.lastBufferedNum = 0;
					rc.addSpeed = 0.0f;
					rc.fraction = 0.0f;
					rc.addCount = 0;
					rc.bufferStart = 0;
					rc.bufferedSince = 0;
					rc.bufferStart = System.currentTimeMillis();
					rc.adjust(bufferedNum);
					rc.setState(1);
					tickAmount = added;
				} else {
					// An empty backlog switches to waiting, and no events are released on this
					// call.
					if (bufferedNum <= 0) {
						rc.setState(2);
					} else {
						tickAmount = added;
					}
				}
				break;
			case 1:
				tickAmount = added;
				if (bufferedNum <= rc.minBuffered) {
					rc.setState(0);
					rc.lastBufferedNum = 0;
					rc.addSpeed = 0.0f;
					rc.fraction = 0.0f;
					rc.addCount = 0;
					rc.bufferStart = 0;
					rc.bufferedSince = 0;
				} else {
					rc.adjust(bufferedNum);
					if (System.currentTimeMillis() - rc.bufferStart > 60000) {
						StringBuilder sb = new StringBuilder("---\u7f13\u51b2\u79ef\u538b\u8d85\u8fc760\u79d2--- lastBufferedNum:");
						sb.append(rc.lastBufferedNum);
						sb.append(",bufferedNum:");
						sb.append(bufferedNum);
						sb.append(",addSpeed:");
						sb.append(rc.addSpeed);
					}
					// The fractional speed accumulates across calls. With addSpeed 0.3, the
					// running totals are 0.3, 0.6, 0.9 and then 1.2, which gives addCount 1 and
					// fraction 0.2.
					float frac = rc.fraction + rc.addSpeed;
					rc.addCount = (int) frac;
					rc.fraction = frac - rc.addCount;
				}
				// These extra events go on top of the normal ticks; when catch-up ends, addCount
				// was just reset to 0, so nothing extra is added.
				tickAmount += rc.addCount;
				break;
			case 2:
				// Leaves waiting only when minBuffered is positive and the backlog has reached it;
				// ticks resume on the next call.
				if (rc.minBuffered > 0 && bufferedNum >= rc.minBuffered) {
					rc.setState(0);
				}
				break;
			default:
				break;
		}
		// consumed grows only by the ECG events actually dispatched, which can be fewer than
		// tickAmount.
		drained = drainEvents(tickAmount);
		consumed += drained;
	}

	/**
	 * Lets one object receive every kind of listener callback through setAllListeners.
	 */
	public interface Callbacks extends BeatListener, AccelListener, LeadListener, DataListener, RateListener, FallListener,
			StatusListener, WaveListener, AlarmListener, QualityListener, TickListener, ErrorListener {
	}

	public interface TickListener {
		void onTick();
	}
}
