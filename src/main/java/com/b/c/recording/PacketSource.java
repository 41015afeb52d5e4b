/*
 * Gives indexed access to recorded packets, filling a caller-supplied packet on each read.
 */
package com.b.c.recording;

public interface PacketSource {

	public Header getHeader();
	
	public int getCount();
	
	public Packet[] getPackets();
	
	public long readSample(int packetIndex, Packet temp);
}
