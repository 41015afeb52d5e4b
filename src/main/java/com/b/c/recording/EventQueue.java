package com.b.c.recording;

/**
 * Ring of coded events pushed by the data handler and read by the display reader and the
 * recorder, each at its own index. Every event gets the next sequence number, so a reader that
 * meets a number older than the last one it read has caught up with the writer. The clock counts
 * ECG sample events (codes 0 to 2), which pace the display.
 */
public final class EventQueue implements EventSink, EventSource, PacketSource {
	private final long[] sequences;
	private final long[] packageNums;
	private final int[] codes;
	private final Object[] payloads;
	private final boolean[] filled;
	private int writeIndex = 0;
	private long sequence = 0;
	private final Clock clock = new Clock();
	private final Header header = new Header();

	public EventQueue(int capacity) {
		sequences = new long[capacity];
		packageNums = new long[capacity];
		codes = new int[capacity];
		payloads = new Object[capacity];
		filled = new boolean[capacity];
		header.name = "EventQueue";
		header.capacity = capacity;
	}

	@Override
	public final synchronized int push(long packageNum, int code, Object payload) {
		int slot = writeIndex;
		sequences[slot] = ++sequence;
		packageNums[slot] = packageNum;
		codes[slot] = code;
		payloads[slot] = payload;
		filled[slot] = true;
		if (code >= 0 && code <= 2) {
			clock.timestamp++;
		}
		writeIndex = (writeIndex + 1) % codes.length;
		return slot;
	}

	@Override
	public final synchronized void clear() {
		for (int i = 0; i < filled.length; i++) {
			filled[i] = false;
			payloads[i] = null;
		}
		writeIndex = 0;
	}

	@Override
	public final synchronized long timeAt(int index, EventRing out) {
		if (index < 0 || index >= filled.length || !filled[index]) {
			out.stopped = true;
			return -1;
		}
		out.code = codes[index];
		out.packageNum = packageNums[index];
		out.payload = payloads[index];
		out.stopped = false;
		return sequences[index];
	}

	@Override
	public final int capacity() {
		return codes.length;
	}

	@Override
	public final Clock clock() {
		return clock;
	}

	/** Slot the next push goes to. */
	public final synchronized int position() {
		return writeIndex;
	}

	/** Sequence number of the last push. */
	public final synchronized long sequence() {
		return sequence;
	}

	@Override
	public final Header getHeader() {
		return header;
	}

	@Override
	public final int getCount() {
		return codes.length;
	}

	@Override
	public final synchronized Packet[] getPackets() {
		Packet[] packets = new Packet[codes.length];
		for (int i = 0; i < packets.length; i++) {
			packets[i] = new Packet();
			readSample(i, packets[i]);
		}
		return packets;
	}

	@Override
	public final synchronized long readSample(int packetIndex, Packet temp) {
		if (packetIndex < 0 || packetIndex >= filled.length || !filled[packetIndex]) {
			temp.filled = false;
			return -1;
		}
		temp.type = codes[packetIndex];
		temp.packageNum = packageNums[packetIndex];
		temp.data = payloads[packetIndex];
		temp.filled = true;
		return sequences[packetIndex];
	}

	/** A count that only grows. */
	public static final class Clock {
		public long timestamp;
	}
}
