package com.b.c.recording;

/**
 * What readers take events from: timeAt copies the event in a slot into out and returns its
 * sequence number; clock counts the ECG sample events pushed so far.
 */
public interface EventSource {
	long timeAt(int index, EventRing out);

	int capacity();

	EventQueue.Clock clock();
}
