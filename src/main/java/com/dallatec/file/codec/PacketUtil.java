/*
 * Holds the two-byte frame header and packs two 15-bit values into one int.
 */
package com.dallatec.file.codec;

public final class PacketUtil {	
	static final byte VERSION = 2;
	static final byte FLAG = 1;
	public static final byte NO_DATA = ( byte ) 0xff;

	public static final byte[] HEADER = { NO_DATA, NO_DATA };
	public static int packShorts( short hi, short lo ) {
		// Keeps the low 15 bits of each value: hi=3, lo=5 gives 98309, which unpackShorts turns
		// back into {3, 5}; negative inputs lose their sign.
		return ( ( ( hi & 0x7fff ) << 15 ) | ( lo & 0x7fff ) );
	}

	public static short[] unpackShorts( int val ) {
		short[] temp = new short[2];
		temp[ 0 ] = ( short )( ( val >> 15 ) & 0x7fff );
		temp[ 1 ] = ( short )( val & 0x7fff ); 
		return temp;
	}
}
