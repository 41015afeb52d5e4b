/*
 * Splits an auxiliary packet body into big-endian shorts and passes them to onHeartRate in order;
 * a null body or sink is ignored, and read errors are printed, not thrown.
 */
package com.dallatec.file.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class AuxDecoder {
	/**
	 * 包体为连续的大端 short，每个值单独交给 sink。末尾不足一个 short 的字节被丢弃。
	 */
	public static void decode( DataSink sink, byte[] raw ) {
		if ( raw != null && sink != null ) {
			DataInputStream inStream = new DataInputStream( new ByteArrayInputStream( raw ) );
			try {
				while ( inStream.available() > 1 )
					sink.onHeartRate( inStream.readShort() );
			} catch ( IOException e ) {
				e.printStackTrace();
			}
		}
	}
}
