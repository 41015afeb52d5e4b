package com.b.c.recording;

/**
 * Describes a {@link PacketSource}: its name and ring capacity.
 */
public final class Header {
	public String name;
	public int capacity;
}
