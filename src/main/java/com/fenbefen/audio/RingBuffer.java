/*
 * Fixed-size circular store of Slots. push stamps each value with a sequence number that counts
 * every push since the last clear, and overwrites the oldest slot once the array wraps. Readers
 * keep their own index and compare stamps to tell fresh slots from ones left over from an earlier
 * lap.
 */
package com.fenbefen.audio;

public final class RingBuffer {
	private Slot[] entries;
	private int writeIndex = 0;
	public int capacity = -1;
	private long sequence = 0L;
	public int lastIndex = 0;
	public RingBuffer(int capacity) {
		super();
		this.allocate(capacity);
	}

	private void pushByte(byte data) {
		this.push(Byte.valueOf(data));
	}

	private void pushShorts(short[] data) {
		this.push(data);
	}

	private int getLastIndex() {
		return this.lastIndex;
	}

	private void allocate(int capacity) {
		this.writeIndex = 0;
		this.sequence = 0L;
		this.entries = new Slot[capacity];
		this.capacity = capacity;
	}

	/**
	 * Compares the count of all pushes, so it stays true after the first lap.
	 */
	private boolean isFull() {
		return this.sequence >= this.capacity;
	}

	private int getCapacity() {
		return this.capacity;
	}

	/**
	 * Null for an index outside the array or for a slot not written since the last clear.
	 */
	public final Slot get(int index) {
		return ((index < 0) || (index > this.entries.length - 1)) ? null
				: this.entries[index];
	}

	/**
	 * Drops every slot and restarts the sequence at 0.
	 */
	public final void clear() {
		this.allocate(this.capacity);
	}

	public final void push(Object data) {
		Slot entry = new Slot(this.sequence, data);
		this.entries[this.writeIndex] = entry;
		this.lastIndex = this.writeIndex;
		this.writeIndex++;
		if (this.writeIndex >= this.capacity) {
			this.writeIndex = 0;
		}
		this.sequence += 1L;
	}
}
