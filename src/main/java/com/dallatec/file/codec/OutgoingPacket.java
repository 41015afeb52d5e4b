/*
 * Buffers payload bytes written through out, then buildPacket frames them as HEADER, the kind
 * byte, a big-endian 2-byte length and the payload, and empties the buffer so each byte goes into
 * one packet only.
 */
package com.dallatec.file.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 基础包:缓存待输出的数据，并按包头、类型、长度封装成数据包
 */
public abstract class OutgoingPacket {
	public byte kind = 0;
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	DataOutputStream out = new DataOutputStream( buffer );

	OutgoingPacket() {
	}
	
	private void setKind( byte kind ) { 
		this.kind = kind;
	}
	
	/**
	 * Takes and clears the buffer under its lock and returns null when it is empty; out is closed
	 * and rebuilt on the same buffer so later writes start a new payload.
	 */
	private byte[] drainBytes() { 
		synchronized ( buffer ) {
			if ( buffer.size() == 0 )
				return null;
			byte[] buf = buffer.toByteArray();
			buffer.reset();
			try { out.close(); } catch ( IOException e ) {
				e.printStackTrace();
			}
			out = new DataOutputStream( buffer );			
			return buf;
		}
	}
	
	private byte getKind() {
		return kind;
	} 
	
	public final byte[] buildPacket() { // 返回封装好的数据包字节流，无数据或出错时返回 null
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );
		byte[] buf = drainBytes();
		if ( buf == null )
			return null;
		// The length field holds the low 16 bits of the byte count; for example a 3-byte payload
		// with kind 5 gives 8 bytes: two header bytes, 0x05, 0x00 0x03, then the payload.
		short len = ( short ) buf.length;
		try {
			dos.write( PacketUtil.HEADER );
			dos.writeByte( getKind() );
			dos.writeShort( len );
			dos.write( buf );
			return baos.toByteArray();
		} catch ( IOException e ) {
			e.printStackTrace();
			return null;
		}
	}
}
