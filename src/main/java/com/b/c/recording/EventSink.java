package com.b.c.recording;

/**
 * Where the data handler pushes coded events: each push returns the slot it went to.
 */
public interface EventSink {
	int push(long packageNum, int code, Object payload);

	void clear();
}
