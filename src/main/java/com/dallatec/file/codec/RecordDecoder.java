/*
 * Parses a tag-value byte stream into one PacketRecord and hands it to the listener in a single
 * onRecord call, and does nothing when raw or listener is null.
 */
package com.dallatec.file.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class RecordDecoder {
	public static void decode( RecordListener listener, byte[] raw ) {
		if ( raw != null && listener != null ) {
			DataInputStream inStream = new DataInputStream( new ByteArrayInputStream( raw ) );
			try {
				PacketRecord packet = new PacketRecord();
				// A repeated tag overwrites the earlier value, and a tag that never appears leaves
				// its field as new PacketRecord() set it.
				while ( inStream.available() > 0 ) {
					// A tag byte with no case consumes only itself, so the byte after it is read
					// as the next tag.
					switch ( inStream.readByte() ) {
						// Tags 0 and 34 carry two shorts combined by packShorts, which keeps 15
						// bits of each; tags 3 and 24 carry one byte, and every other listed tag
						// carries one short.
						case PacketConstants.CODE_0: packet.tag0Value = PacketUtil.packShorts( inStream.readShort(), inStream.readShort() ); break;		// SHORT x2
						case PacketConstants.CODE_1: packet.tag1Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_2: packet.tag2Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_3: packet.tag3Value = inStream.readByte(); break;			// BYTE 
						case PacketConstants.CODE_6: packet.tag6Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_8: packet.tag8Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_11: packet.tag11Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_12: packet.tag12Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_13: packet.tag13Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_14: packet.tag14Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_15: packet.tag15Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_16: packet.tag16Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_17: packet.tag17Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_18: packet.tag18Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_19: packet.tag19Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_20: packet.tag20Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_21: packet.tag21Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_22: packet.tag22Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_24: packet.tag24Value = inStream.readByte(); break;		// BYTE 
						case PacketConstants.CODE_32: packet.tag32Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_33: packet.tag33Value = inStream.readShort(); break;		// SHORT 
						case PacketConstants.CODE_34: packet.tag34Value = PacketUtil.packShorts( inStream.readShort(), inStream.readShort() ); break;		// SHORT x2
					}
				}
				// Reached only when the stream ends exactly on a value boundary; a value cut short
				// throws EOFException and no record is delivered.
				listener.onRecord( packet );
			} catch ( IOException e ) {
				e.printStackTrace();
			}					
		}
	}
}
