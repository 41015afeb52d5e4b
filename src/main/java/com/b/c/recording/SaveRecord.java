package com.b.c.recording;

/**
 * Where a session record was queued: the package number and the queue slot.
 */
final class SaveRecord {
	long packageNum;
	int index;
}
