/*
 * Splits a settings packet body into big-endian triples and calls onStatus once per triple, in
 * order. A null body or sink is ignored, and read errors are printed instead of thrown.
 */
package com.dallatec.file.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class SettingsDecoder {
	/**
	 * 包体为每组三个大端 short，每组调用一次 sink。末尾不足一组的字节被丢弃。
	 */
	public static void decode( SettingsSink sink, byte[] raw ) {
		if ( raw != null && sink != null ) {
			DataInputStream inStream = new DataInputStream( new ByteArrayInputStream( raw ) );
			try {
				while ( inStream.available() >= 6 )
					sink.onStatus( inStream.readShort(), inStream.readShort(), inStream.readShort() );
			} catch ( IOException e ) {
				e.printStackTrace();
			}
		}
	}
}
