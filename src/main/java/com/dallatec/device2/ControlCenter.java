/*
 * Drives a device link that uses a framed byte protocol. Each request is built with EcgFrameCodec
 * and sent one at a time through sendCommand, which wraps it in a CommandTask; running that task
 * sets commandState and protocolState and passes the frame to the subclass's onRawPacket. Incoming
 * bytes reach onBytes, which reassembles frames across calls and hands the decoded values to
 * onMessage by message id. onMessage routes data to the DeviceInput and feeds the rate counters.
 * It also completes the pending request on an acknowledgement (id 31) and returns protocolState to
 * NO_STATE when a reply arrives.
 */
package com.dallatec.device2;

import android.content.Context;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;

import com.dallatec.device.command.ActionListener;
import com.dallatec.device.command.CommandRequest;
import com.dallatec.device.command.DeviceInput;
import com.dallatec.device.command.PendingTask;
import com.b.h.ecgcodec.DataListener;
import com.b.h.ecgcodec.DeviceCallback;
import com.b.h.ecgcodec.EcgFrameCodec;
import com.b.h.ecgcodec.EcgFrameDecoder;
import com.b.h.ecgcodec.ProtocolListener;
import com.b.h.ecgcodec.StreamParser;
import com.calnenex.stats.RateCounter;

public abstract class ControlCenter implements DataListener, ProtocolListener {
	public static final boolean debugEnabled = true;
	/**
	 * Timeout in milliseconds that every request method here passes to sendCommand; it is static
	 * and public, so changing it affects all instances.
	 */
	public static long timeoutMs = 300L;
	public static long shortTimeoutMs = 100L;

	/**
	 * Means no command or reply is outstanding; both state bytes start at this value and return to
	 * it.
	 */
	static final byte NO_STATE = -1;

	static final byte STATE_IDLE = 0;

	DataListener dataListener;

	public ActionListener actionListener;

	public DeviceCallback callback;
	private DeviceInput deviceInput;
	/**
	 * Set to the sent command byte when a CommandTask runs, and set back to NO_STATE by an
	 * acknowledgement with status 0.
	 */
	byte commandState;
	/**
	 * Holds the reply id a request waits for, and several replies handled in onMessage return it
	 * to NO_STATE. While it is 16, sendCommand refuses every request except requestX16.
	 */
	public byte protocolState;
	long lastCheckTime;
	/**
	 * Set to the current time by data messages, and set to 0 by replies that arrive while a reply
	 * is awaited.
	 */
	long lastActivityTime;
	long startTime;
	private EcgFrameDecoder packetBuffer;
	private StreamParser parser;
	/**
	 * Only sendCommand sets this, under lock, and it clears it again before returning; onMessage
	 * id 31 completes it.
	 */
	private PendingTask pendingRequest;
	public final Handler handler;
	float progress;
	boolean stopped;
	/**
	 * Held for the whole of sendCommand, including its wait, so only one request is in flight at a
	 * time.
	 */
	Object lock;
	private Context context;
	protected RateCounter ecgCounter;
	protected RateCounter accCounter;
	protected RateCounter byteCounterSec;
	protected RateCounter byteCounterMin;

	public ControlCenter(Context context) {
		this.commandState = -1;
		this.protocolState = -1;
		this.lastCheckTime = 0L;
		this.lastActivityTime = 0L;
		this.startTime = 0L;
		this.packetBuffer = new EcgFrameDecoder();
		this.parser = new StreamParser(this.packetBuffer);
		this.pendingRequest = null;
		this.handler = new ControlCenterHandler(this);
		this.progress = 0.0F;
		this.stopped = false;
		this.lock = new Object();
		this.context = context;
        // Makes onBytes deliver decoded frames to this object's onMessage.
        this.parser.listener = this;
		// The ecg, acc and per-minute byte counters use a window of 60, and the per-second byte
		// counter uses a window of 1.
		this.ecgCounter = new RateCounter("EcgCounter");
		this.ecgCounter.setWindow(60);
		this.accCounter = new RateCounter("AccCounter");
		this.accCounter.setWindow(60);
		this.byteCounterSec = new RateCounter("ByteCounterSec");
		this.byteCounterSec.setWindow(1);
		this.byteCounterMin = new RateCounter("ByteCounterMin");
		this.byteCounterMin.setWindow(60);
	}

	/**
	 * Sends command 23 with a one-byte zero payload and waits for reply 23, which only clears
	 * protocolState.
	 */
	private boolean requestDeviceTime() {
		byte[] frame = new byte[1];
		return this.sendCommand((byte) 23, (byte) 23,
				EcgFrameCodec.buildFrame((byte) 23, frame), timeoutMs);
	}

	/**
	 * Reply 24 carries a status value in its first slot and clears protocolState whatever that
	 * value is.
	 */
	private boolean requestClearFlash() {
		byte[] frame = new byte[1];
		return this.sendCommand((byte) 24, (byte) 24,
				EcgFrameCodec.buildFrame((byte) 24, frame), timeoutMs);
	}

	private boolean requestStatus27() {
		byte[] frame = new byte[1];
		return this.sendCommand((byte) 27, (byte) 27,
				EcgFrameCodec.buildFrame((byte) 27, frame), timeoutMs);
	}

	private void setDataListener(DataListener dataListener) {
		this.dataListener = dataListener;
	}

	private void setCallback(DeviceCallback callback) {
		this.callback = callback;
	}

	private void setPendingRequest(PendingTask pendingRequest) {
		this.pendingRequest = pendingRequest;
	}

	private void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	// Sends a frame and busy-waits until the request completes or the timeout passes.
	private boolean sendCommand(byte command, byte notifyId, byte[] frame,
			long timeout) {
		long sentAt;
        synchronized (this.lock) {
			// Returns false at once when the subclass reports no connection, without touching
			// pendingRequest.
			if (!this.isConnected()) {
				this.getClass().getSimpleName();
				return false;
			}
			// While protocolState is 16, which requestX16b sets, only command 16 with notify id -1
			// may go out, as requestX16 sends it; every other request is refused.
			if (this.protocolState == 16
					&& (command != 16 || notifyId != -1)) {
				return false;
			}
			sentAt = System.currentTimeMillis();
			// CommandTask takes command as its state and notifyId as its command. Running it
			// therefore sets commandState to command and protocolState to notifyId, and a notifyId
			// of -1 leaves protocolState at NO_STATE.
			CommandRequest commandRequest = new CommandRequest(new CommandTask(
					this, command, notifyId, frame), command, timeout);
			// The request is published here so that onMessage id 31 can complete it while this
			// loop polls.
			this.pendingRequest = commandRequest;
			// The loop polls isDone with no sleep and keeps the lock the whole time. With
			// timeoutMs at 300, it gives up once more than 300 ms have passed since sentAt.
			do {
				if (commandRequest.isDone()) {
					System.currentTimeMillis();
					this.pendingRequest = null;
					// pendingRequest is cleared before finish, on both the done path and the
					// timeout path, so a late acknowledgement finds no request to complete.
					commandRequest.finish();
					return commandRequest.isSuccessful();
				}
			} while (System.currentTimeMillis() - sentAt <= timeout);
			this.pendingRequest = null;
			commandRequest.finish();
			return false;
		}
	}

	// Packs two 21-bit ids into six 7-bit bytes.
	private boolean sendIds(int startId, int endId) {
		int i;
		byte[] frame = new byte[6];
		// Each id keeps only its low 21 bits, so any value above 2097151 wraps, and the highest
		// 7-bit group is sent first. Example: 300 is sent as 0, 2, 44, since 2*128+44 is 300.
		startId &= 0x1fffff;
		endId &= 0x1fffff;
		frame[0] = (byte) (startId >> 14 & 0x7f);
		frame[1] = (byte) (startId >> 7 & 0x7f);
		frame[2] = (byte) (startId & 0x7f);
		frame[3] = (byte) (endId >> 14 & 0x7f);
		frame[4] = (byte) (endId >> 7 & 0x7f);
		frame[5] = (byte) (endId & 0x7f);
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("ids:");
		i = 0;
		while (i < frame.length) {
			stringBuffer.append(i + "," + frame[i] + ";");
			++i;
		}
		// Sent as command 28, waiting for reply 28.
		return this.sendCommand((byte) 28, (byte) 28, EcgFrameCodec
				.buildFrame((byte) 28, frame), timeoutMs);
	}

	private static void noOp() {
		
	}

	/**
	 * Command 25 with notify id -1, so protocolState stays NO_STATE; the device's reply 25 is
	 * passed to onPayload.
	 */
	private boolean sendData(byte[] data) {
		return this.sendCommand((byte) 25, (byte) -1, EcgFrameCodec
				.buildFrame((byte) 25, data), timeoutMs);
	}

	private byte getProtocolState() {
		return this.protocolState;
	}

	private DataListener getDataListener() {
		return this.dataListener;
	}

	/**
	 * Replaces the counters with new ones that use the constructor's names and windows. Flags and
	 * windows set through setEnabledAndRate on the old counters are lost.
	 */
	private void resetCounters() {
		this.ecgCounter = new RateCounter("EcgCounter");
		this.ecgCounter.setWindow(60);
		this.accCounter = new RateCounter("AccCounter");
		this.accCounter.setWindow(60);
		this.byteCounterSec = new RateCounter("ByteCounterSec");
		this.byteCounterSec.setWindow(1);
		this.byteCounterMin = new RateCounter("ByteCounterMin");
		this.byteCounterMin.setWindow(60);
	}

	private void clearCounters() {
		if (this.ecgCounter != null) {
			this.ecgCounter.clear();
		}
		if (this.accCounter != null) {
			this.accCounter.clear();
		}
		if (this.byteCounterSec != null) {
			this.byteCounterSec.clear();
		}
		if (this.byteCounterMin != null) {
			this.byteCounterMin.clear();
		}
	}

	@SuppressWarnings("unused")
	private DeviceInput getDeviceInput() {
		return this.deviceInput;
	}

	private static void noOpAlt() {
		
	}

	/**
	 * Command 17 with payload 0 and notify id -1, so no reply id is awaited.
	 */
	private boolean requestVersion() {
		byte[] frame = new byte[]{(byte) 0};
		return this.sendCommand((byte) 17, (byte) -1, EcgFrameCodec
				.buildFrame((byte) 17, frame), timeoutMs);
	}

	private boolean requestDeviceInfo() {
		byte[] frame = new byte[1];
		return this.sendCommand((byte) 20, (byte) 20, EcgFrameCodec
				.buildFrame((byte) 20, frame), timeoutMs);
	}

	private boolean requestSettings() {
		byte[] frame = new byte[1];
		return this.sendCommand((byte) 21, (byte) 21, EcgFrameCodec
				.buildFrame((byte) 21, frame), timeoutMs);
	}

	@SuppressWarnings("unused")
	private boolean syncDeviceTime() {
		long time = System.currentTimeMillis();
		Time curDate = new Time();
		curDate.set(time);
		// Time.month counts from 0, hence the +1. The year is sent as its offset from 2000, and
		// each field is cast to one signed byte.
		byte[] payload = new byte[]{(byte) (curDate.year - 2000), // year
				(byte) (curDate.month + 1), // month
				(byte) curDate.monthDay, // day
				(byte) curDate.hour, // hour
				(byte) curDate.minute, // minute
				(byte) curDate.second}; // second
		byte[] frame = EcgFrameCodec.buildFrame(
				(byte) 22, new byte[]{
						payload[0],
				        payload[1],
				        payload[2],
				        payload[3],
				        payload[4],
				        payload[5]
		});
		return this.sendCommand((byte) 22, (byte) -1,
				frame, timeoutMs);
	}

	/**
	 * Returns the relative difference between the measured ecg rate and the expected freq, as a
	 * percentage cut to one decimal. It returns 0 when there is no counter, freq is 0 or the rate
	 * is still 0. Example: rate 125 with freq 250 gives (125-250)/250 = -0.5, then (int)(-500)/10
	 * = -50.0, so a shortfall is negative.
	 */
	public final float getLossPercent(int freq) {
		if (this.ecgCounter == null) {
			return 0.0F;
		}
		if (freq == 0) {
			return 0.0F;
		}
		if (this.ecgCounter.rate == 0.0F) {
			return 0.0F;
		}
		float f = (this.ecgCounter.rate - (float) freq) / (float) freq;
		return (int) (f * 1000.0F) / 10.0F;
	}

	public abstract void onStop();

	/**
	 * Applies enabled to all four counters, and histSize as the window to every counter except
	 * byteCounterSec, whose window stays 1.
	 */
	public final void setEnabledAndRate(int histSize, boolean enabled) {
		if (this.ecgCounter != null) {
			this.ecgCounter.enabled = enabled;
			this.ecgCounter.setWindow(histSize);
		}
		if (this.accCounter != null) {
			this.accCounter.enabled = enabled;
			this.accCounter.setWindow(histSize);
		}
		if (this.byteCounterSec != null) {
			this.byteCounterSec.enabled = enabled;
		}
		if (this.byteCounterMin != null) {
			this.byteCounterMin.enabled = enabled;
			this.byteCounterMin.setWindow(histSize);
		}
	}

	/**
	 * Dispatches one decoded frame by its id. Ids 10, 21, 24, 29 and 31 read message[0], so those
	 * frames must carry at least one value; ids with no case are ignored.
	 */
	@Override
	public final void onMessage(int messageId, short[] message) {
        if (message == null) {
            return;
        }
        switch (messageId) {
            // Each value's low byte becomes one character, so 0x0141 gives 'A'. protocolState is
            // cleared only when a DeviceInput is set.
            case 18: {
                if (this.deviceInput != null) {
                    char[] string;
                    int n;
                    string = new char[message.length];
                    n = 0;
                    while (n < string.length) {
                        string[n] = (char) (message[n] & 255);
                        ++n;
                    }
                    String text = new String(string);
                    this.deviceInput.onInfoText(text);
                    if (this.protocolState != NO_STATE) {
                        this.protocolState = -1;
                        this.lastActivityTime = 0;
                    }
                }
                break;
            }
            // Only status 0 counts as an acknowledgement. It completes the pending request and
            // ends the command state. lastActivityTime is set to now if no reply is awaited and to
            // 0 if one is. Any other status leaves the request open, so sendCommand keeps waiting
            // until its timeout.
            case 31: {
                if (message[0] == 0) {
                    this.lastCheckTime = 0;
                    if (this.protocolState != NO_STATE) {
                        this.lastActivityTime = 0;
                    } else {
                        this.lastActivityTime = System.currentTimeMillis();
                    }
                    PendingTask request = this.pendingRequest;
                    if (request != null) {
                        request.complete();
                    }
                    this.commandState = NO_STATE;
                }
                this.getClass().getSimpleName();
                break;
            }
            // Ids 3 and 4 mark activity and forward the values to onSensorData.
            case 3: {
                this.lastActivityTime = System.currentTimeMillis();
                if (this.deviceInput != null) {
                    this.deviceInput.onSensorData(messageId, message);
                    if (this.callback == null) break;
                    break;
                }
                break;
            }
            case 4: {
                this.lastActivityTime = System.currentTimeMillis();
                if (this.deviceInput != null) {
                    this.deviceInput.onSensorData(messageId, message);
                    if (this.callback == null) break;
                    break;
                }
                break;
            }
            // Each message counts once toward ecgCounter, however many samples it carries.
            case 0:
            case 1:
            case 2: {
                if (this.deviceInput != null) {
                    this.deviceInput.onEcgSamples(message);
                }
                if (this.ecgCounter == null) break;
                this.ecgCounter.add(1);
                break;
            }
            // Forwards each sample as its own one-element array and counts every sample, so a
            // message of 4 values makes 4 calls and adds 4.
            case 15: {
                if (this.deviceInput != null) {
                    short[] sample;
                    int n = 0;
                    while (n < message.length) {
                        sample = new short[]{message[n]};
                        this.deviceInput.onEcgSamples(sample);
                        ++n;
                    }
                }
                if (this.ecgCounter == null) break;
                this.ecgCounter.add(message.length);
                break;
            }
            // Each of these sensor messages counts once toward accCounter.
            case 5: 
            case 6: 
            case 14: {
                this.lastActivityTime = System.currentTimeMillis();
                if (this.deviceInput != null) {
                    this.deviceInput.onSensorData(messageId, message);
                }
                if (this.accCounter == null) break;
                this.accCounter.add(1);
                break;
            }
            case 9: {
                this.lastActivityTime = System.currentTimeMillis();
                if (this.deviceInput == null) break;
                this.deviceInput.onNotify();
                break;
            }
            // Passes the values on as ecg samples but, unlike ids 0 to 2, does not count them.
            case 8: {
                this.lastActivityTime = System.currentTimeMillis();
                if (this.deviceInput != null) {
                    this.deviceInput.onEcgSamples(message);
                    if (this.callback == null) break;
                    break;
                }
                break;
            }
            case 10: {
                this.lastActivityTime = System.currentTimeMillis();
                // Only event 4 is forwarded, with no payload.
                if (message[0] == 4 && this.deviceInput != null) {
                    this.deviceInput.onPayload(null);
                }
                break;
            }
            // This reply clears protocolState even when no DeviceInput is set.
            case 19: {
                if (this.deviceInput != null) {
                    this.deviceInput.onStatus(message);
                }
                if (this.protocolState == NO_STATE) break;
                this.protocolState = -1;
                this.lastActivityTime = 0;
                break;
            }
            // onModeChanged gets true when the first value is 0; protocolState is cleared only
            // when a DeviceInput is set.
            case 29: {
                if (this.deviceInput != null) {
                    this.deviceInput.onModeChanged(message[0] == 0);
                    if (this.protocolState != NO_STATE) {
                        this.protocolState = -1;
                        this.lastActivityTime = 0;
                    }
                }
                break;
            }
            // Only the first value is passed on as the setting.
            case 21: {
                if (this.protocolState != NO_STATE) {
                    this.protocolState = -1;
                    this.lastActivityTime = 0;
                }
                short s = message[0];
                if (this.deviceInput != null) {
                    this.deviceInput.onSetting(s);
                }
                if (this.callback == null) break;
                break;
            }
            case 23: {
                if (this.protocolState != NO_STATE) {
                    this.protocolState = -1;
                    this.lastActivityTime = 0;
                }
                EcgFrameCodec.toEpochMillis(message);
                this.getClass().getSimpleName();
                new StringBuilder("ID_READ_DEVICE_TIME --- ").append(message[0]).append("-").append(message[1]).append("-").append(message[2]).append(" ").append(message[3]).append(":").append(message[4]).append(":").append(message[5]);
                break;
            }
            // Reply to requestClearFlash; it clears protocolState whatever the status value is.
            case 24: {
                short s = message[0];
                String string = "unknow";
                if (s == 0) {
                    string = "ok";
                } else if (s == 1) {
                    string = "fail";
                }
                if (this.protocolState != NO_STATE) {
                    this.protocolState = -1;
                    this.lastActivityTime = 0;
                }
                this.getClass().getSimpleName();
                new StringBuilder("ID_CLEAR_DEVICE_FLASH :").append(string).append(",msg=").append(s);
                break;
            }
            // The values go to onPayload before protocolState is cleared.
            case 25: {
                if (this.deviceInput != null) {
                    this.deviceInput.onPayload(message);
                }
                if (this.protocolState != NO_STATE) {
                    this.protocolState = -1;
                    this.lastActivityTime = 0;
                }
                this.getClass().getSimpleName();
                break;
            }
            case 7: {
                EcgFrameCodec.toEpochMillis(message);
                break;
            }
        }
	}

	/**
	 * deviceInput must be non-null, because its class name is read for the log line.
	 */
	public final void setDeviceInput(DeviceInput deviceInput) {

        this.deviceInput = deviceInput;
		Log.e("ControlCenter","setmDeviceInput ---  name=" + deviceInput.getClass().getSimpleName());
	
	
	}

	/**
	 * Receives the frame built by a request method, after CommandTask.run has set both state
	 * bytes.
	 */
	public abstract void onRawPacket(byte[] message);

	// Splits the byte stream into 0xFF-prefixed frames, keeping incomplete tails for the next call.
	@Override
	public final void onBytes(byte[] data, int size) {
		StreamParser streamParser = this.parser;
		int pos = 0;
		byte[] buffer;
		int n; // message size
		// If nothing is carried over, the caller's array is parsed in place. Otherwise the carried
		// bytes and the new data are joined in a new array under the parser lock, and the carry is
		// emptied.
		if (streamParser.pendingLength == 0) {
			buffer = data;
			n = size;
		} else {
			n = size + streamParser.pendingLength;
			buffer = new byte[n];
			synchronized (streamParser.lock) {
				System.arraycopy(streamParser.pending, 0, buffer, 0,
						streamParser.pendingLength);
				System.arraycopy(data, 0, buffer,
						streamParser.pendingLength, size);
				streamParser.pendingLength = 0;
			}
		}
		// Two bytes or fewer are too short to start parsing, so all of them are carried over to
		// the next call.
		if (n > 2) {
			while (pos < n) {
				if ((buffer[pos] & 255) == 255) {
					// Bytes skipped since the last marker are reported once, as message id -1 with
					// a single zero value, and the skip count restarts.
					if (streamParser.skipped > 0) {
						streamParser.listener
								.onMessage(-1, new short[1]);
						streamParser.skipped = 0;
					}
					int remaining = n - pos;
					// With fewer than 4 bytes left from the marker, they are carried over and
					// scanning stops.
					if (remaining < 4) {
						synchronized (streamParser.lock) {
							System.arraycopy(buffer, pos, streamParser.pending,
									0, remaining);
							streamParser.pendingLength = remaining;
							break;
						}
					}
					// A frame is the marker, a length byte, then length bytes beginning with the
					// message id, so it spans length+2 bytes. Example: a marker at 0 with length 5
					// needs n of at least 7, and the next scan starts at 7.
					int lengthPos = pos + 1;
					int length = buffer[lengthPos] & 255;
					int markerPlusLength = length + pos;
					if (markerPlusLength + 1 >= n) {
						synchronized (streamParser.lock) {
							System.arraycopy(buffer, pos, streamParser.pending,
									0, remaining);
							streamParser.pendingLength = remaining;
							break;
						}
					}
					int messageId = buffer[pos + 2] & 255;
					// Lengths 0 and 255 are never decoded. Those frames, and any frame the decoder
					// rejects, count as skipped, and scanning resumes one byte past the marker.
					short[] arrs = (length <= 0 || length == 255) ? null : streamParser.decoder.decode(buffer, lengthPos);
					if (arrs != null) {
						streamParser.listener.onMessage(messageId, arrs);
						pos = markerPlusLength + 2;
					} else {
						++streamParser.skipped;
						pos = lengthPos;
					}
				} else {
					// Bytes that are not a marker are dropped and counted as skipped.
					++streamParser.skipped;
					++pos;
				}
			}
		} else {
			synchronized (streamParser.lock) {
				System.arraycopy(buffer, 0, streamParser.pending, 0,
						n);
				streamParser.pendingLength = n;
			}
		}
		// Only the new bytes are forwarded and counted, not the carried ones, so no byte is
		// counted twice.
		if (this.dataListener != null) {
			this.dataListener.onBytes(data, size);
		}
		if (this.byteCounterSec != null) {
			this.byteCounterSec.add(size);
		}
		if (this.byteCounterMin != null) {
			this.byteCounterMin.add(size);
		}
	}

	public abstract boolean isConnected();

	public abstract boolean isReady();

	/**
	 * startTime is set when the handler gets message 4 and set to 0 on messages 5 and 6, so uptime
	 * reads 0 until a start.
	 */
	public final long getUptime() {
		if (this.startTime == 0L) {
			return 0L;
		}
		return System.currentTimeMillis() - this.startTime;
	}

	/**
	 * Builds " bytes:<per second> / <per minute> ecg:<...> acc:<...>". A missing byte counter
	 * shows as a space, and a missing ecg or acc counter drops its part.
	 */
	public final String getStatsString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" bytes:");
		stringBuilder.append(this.byteCounterSec != null ? this.byteCounterSec.toString() : " ");
		stringBuilder.append(" / ");
		stringBuilder.append(this.byteCounterMin != null ? this.byteCounterMin.toString() : " ");
		if (this.ecgCounter != null) {
			stringBuilder.append(" ecg:");
			stringBuilder.append(this.ecgCounter.toString());
		}
		if (this.accCounter != null) {
			stringBuilder.append(" acc:");
			stringBuilder.append(this.accCounter.toString());
		}
		return stringBuilder.toString();
	}

	/**
	 * Calls the subclass onStop first. It then returns both state bytes to NO_STATE, zeroes every
	 * timestamp except startTime, and clears the counters instead of replacing them.
	 */
	public final void reset() {
		this.onStop();
		this.commandState = -1;
		this.protocolState = -1;
		this.lastCheckTime = 0L;
		this.lastActivityTime = 0L;
		if (this.ecgCounter != null) {
			this.ecgCounter.clear();
		}
		if (this.accCounter != null) {
			this.accCounter.clear();
		}
		if (this.byteCounterSec != null) {
			this.byteCounterSec.clear();
		}
		if (this.byteCounterMin != null) {
			this.byteCounterMin.clear();
		}
	}

	@Override
	public final void setStopped() {
		this.stopped = true;
	}

	/**
	 * Command 29 with payload 1 here and payload 0 in disableMode29, both with notify id -1, so no
	 * reply is awaited.
	 */
	public final boolean enableMode29() {
		byte[] frame = new byte[]{(byte) 1};
		return this.sendCommand((byte) 29, (byte) -1, EcgFrameCodec.buildFrame((byte) 29, frame),
				timeoutMs);
	}

	public final boolean disableMode29() {
		byte[] frame = new byte[]{(byte) 0};
		return this.sendCommand((byte) 29, (byte) -1, EcgFrameCodec.buildFrame((byte) 29, frame),
				timeoutMs);
	}

	/**
	 * The same command 29 with payload 2, but this one waits for reply 29.
	 */
	public final boolean requestMode2() {
		byte[] frame = new byte[]{(byte) 2};
		return this.sendCommand((byte) 29, (byte) 29, EcgFrameCodec.buildFrame((byte) 29, frame),
				timeoutMs);
	}

	/**
	 * Reply 18 arrives as text and is passed to onInfoText.
	 */
	public final boolean requestX18() {
		byte[] frame = new byte[1];
		return this.sendCommand((byte) 18, (byte) 18, EcgFrameCodec.buildFrame((byte) 18, frame),
				timeoutMs);
	}

	/**
	 * Sent with notify id -1, so its task returns protocolState to NO_STATE; it is the only
	 * request sendCommand accepts while protocolState is 16.
	 */
	public final boolean requestX16() {
		byte[] frame = new byte[]{(byte) 0};
		return this.sendCommand((byte) 16, (byte) -1, EcgFrameCodec.buildFrame((byte) 16, frame),
				timeoutMs);
	}

	/**
	 * Waits on 16. Once its task runs, sendCommand refuses every request except requestX16, and no
	 * onMessage case clears 16.
	 */
	public final boolean requestX16b() {
		byte[] frame = new byte[]{(byte) 1};
		return this.sendCommand((byte) 16, (byte) 16, EcgFrameCodec.buildFrame((byte) 16, frame),
				timeoutMs);
	}

	public final boolean requestX19() {
		byte[] frame = new byte[1];
		return this.sendCommand((byte) 19, (byte) 19, EcgFrameCodec.buildFrame((byte) 19, frame),
				timeoutMs);
	}

	public final boolean requestX26() {
		byte[] frame = new byte[1];
		return this.sendCommand((byte) 26, (byte) 26, EcgFrameCodec.buildFrame((byte) 26, frame),
				timeoutMs);
	}
}
