package com.b.c.recording;

/**
 * A reader's copy of one queued event. stopped means the slot held nothing yet.
 */
public final class EventRing {
	public int code;
	public long packageNum;
	public Object payload;
	boolean stopped = true;

	public final void ensureLoaded() {
		code = 0;
		packageNum = 0;
		payload = null;
		stopped = true;
	}

	public final boolean isStopped() {
		return stopped;
	}
}
