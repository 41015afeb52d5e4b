/*
 * Scans a byte buffer for packet headers and passes each complete packet's type and a copy of its
 * body to the handler.
 */
package com.dallatec.file.codec;

import java.io.IOException;

/**
 * 把帧数据拆成数据包交给 handler。包的格式与 OutgoingPacket.buildPacket 相同：
 * FF FF、类型字节、大端 short 长度、包体。包头之外的字节被跳过，
 * 长度超出剩余数据的包被丢弃。
 */
public final class EncodeWriter {
	final PacketHandler handler;

	public EncodeWriter( PacketHandler handler ) {
		this.handler = handler;
	}

	public final void write( byte[] data ) throws IOException {
		if ( data == null )
			return;
		int i = 0;
		while ( i + 5 <= data.length ) {
			if ( data[ i ] != PacketUtil.NO_DATA || data[ i + 1 ] != PacketUtil.NO_DATA ) {
				i++;
				continue;
			}
			byte kind = data[ i + 2 ];
			// The length is big-endian, so bytes 0x01 0x2C give 300.
			int len = ( ( data[ i + 3 ] & 0xff ) << 8 ) | ( data[ i + 4 ] & 0xff );
			// A packet whose body runs past the buffer ends the scan, so nothing from it onward is
			// delivered.
			if ( i + 5 + len > data.length )
				break;
			byte[] raw = new byte[ len ];
			System.arraycopy( data, i + 5, raw, 0, len );
			handler.onPacket( kind, raw );
			i += 5 + len;
		}
	}
}
