/*
 * Holds the byte codes that the decoders compare against kind and tag bytes, plus two label tables
 * read by index.
 */
package com.dallatec.file.codec;

public class PacketConstants {
	public static final byte CODE_1 = 1;
	public static final byte CODE_2 = 2;
	public static final byte CODE_3 = 3;
	public static final byte CODE_4 = 4;
	public static final byte CODE_5 = 5;
	public static final byte CODE_6 = 6;
	public static final byte CODE_7 = 7;
	public static final byte CODE_8 = 8;
	public static final byte CODE_9 = 9;
	public static final byte CODE_10 = 10;
	public static final byte CODE_11 = 11;
	public static final byte CODE_12 = 12;
	public static final byte CODE_13 = 13;
	public static final byte CODE_14 = 14;
	public static final byte CODE_15 = 15;
	public static final byte CODE_16 = 16;
	public static final byte CODE_17 = 17;
	public static final byte CODE_18 = 18;
	public static final byte CODE_19 = 19;
	public static final byte CODE_20 = 20;
	public static final byte CODE_21 = 21;
	public static final byte CODE_22 = 22;
	public static final byte CODE_23 = 23;
	public static final byte CODE_0 = 0;
	/**
	 * Declared int, but 0x18 fits in a byte, so RecordDecoder can use it as a case label in its
	 * switch on readByte().
	 */
	public static final int CODE_24 = 0x18;
	public static final byte CODE_32 = 0x20;
	public static final byte CODE_33 = 0x21;
	public static final byte CODE_34 = 0x22;
	
	static final String[] NAMES = {	
		" ", "N", "V", "S", "L", "E", "T", "U",
	};

	static final String[] DESCRIPTIONS = {	
		"不是联律", "单发室早", "室早成对", "室速", "室性二联律", "室性三联律", "单发室上早", "室上早成对",
		"室上速", "室上性二联律", "室上性三联律", "停搏", "房颤", "室颤", 
		"心律不齐", "心动过速", "心动过缓"
	};
	
	/**
	 * The index must be 0 to 7, matching the eight entries of NAMES; the assert checks this only
	 * when assertions are enabled, and otherwise a bad index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String nameOf( int index ) {
		assert ( index >= 0 && index <= 7 );
		return NAMES[ index ];
	}

	/**
	 * Valid indexes are 0 to 16, matching the 17 DESCRIPTIONS entries, with the same assert-only
	 * check.
	 */
	private static String descriptionOf( int index ) {
		assert ( index >= 0 && index <= 16 );
		return DESCRIPTIONS[ index ];
	}
} // public class PacketConstants
