package com.b.c.recording;

/**
 * One event copied out of a {@link PacketSource}: its code (ECG leads 0-2, 21 temperature, 22 acc,
 * 23 analysis, 25 acc analysis, 250 activity, {@link #NEW_FILE} session start, 0xFF000002 sensor
 * stop), the package number it was pushed at and its payload.
 */
public final class Packet {
	/** Code of the event that starts a new recording file; its payload is the SessionInfo. */
	public static final int NEW_FILE = 0xFF000001;

	public int type;
	public long packageNum;
	public Object data;
	boolean filled;

	public final void reset() {
		type = 0;
		packageNum = 0;
		data = null;
		filled = false;
	}

	public final boolean isEmpty() {
		return !filled;
	}

	public final boolean isNewFile() {
		return filled && type == NEW_FILE;
	}
}
