package com.dallatec.file.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class SummaryDecoder {
	/**
	 * Reads a stream of tag bytes, each followed by its value, and reports all fields in one
	 * onStatistics call. Fields missing from raw stay 0, and a repeated tag keeps its last value.
	 */
	public static void decode( Listener listener, byte[] raw ) {
		if ( raw != null && listener != null ) {
			DataInputStream inStream = new DataInputStream( new ByteArrayInputStream( raw ) );
			byte rhythm = 0;
			int exceptionsFlag = 0;
			short exceptionsType = 0;
			byte ccf = 0;
			int rates = 0;
			try {
				while ( inStream.available() > 0 ) {
					// A tag with no case consumes only its own byte, so the next byte is read as a
					// tag.
					switch ( inStream.readByte() ) {
						case 0: rhythm = inStream.readByte(); break;
						case 1: exceptionsFlag = PacketUtil.packShorts( inStream.readShort(), inStream.readShort() ); break;
						case 2: exceptionsType = inStream.readShort(); break;
						case 3: ccf = inStream.readByte(); break;
						case 4: rates = PacketUtil.packShorts( inStream.readShort(), inStream.readShort() ); break;
					}
				}
				listener.onStatistics( rhythm, exceptionsFlag, exceptionsType, ccf, rates );
			} catch ( IOException e ) {
				// A value cut off by the end of raw throws EOFException, so onStatistics is never
				// called.
				e.printStackTrace();
			}
		}
	}
}
