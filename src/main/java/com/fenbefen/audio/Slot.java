package com.fenbefen.audio;

/**
 * One RingBuffer entry: the push count it was written at and the value pushed.
 */
public final class Slot {
	public final long sequence;
	public final Object value;

	Slot(long sequence, Object value) {
		this.sequence = sequence;
		this.value = value;
	}
}
