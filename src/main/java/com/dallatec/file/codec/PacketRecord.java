/*
 * A mutable holder with no behaviour, holding one public field per tag named by its tag number. It
 * is handed whole to RecordListener.onRecord, and fields that are never assigned keep Java's
 * default of zero.
 */
package com.dallatec.file.codec;

/**
 * 记录包的字段，按标签保存（见 RecordDecoder）。标签 0 和 34 为两个 15 位值的组合，
 * 3 和 24 为字节，其余为 short。
 */
public final class PacketRecord {
	public int tag0Value;
	public short tag1Value;
	public short tag2Value;
	public byte tag3Value;
	public short tag6Value;
	public short tag8Value;
	public short tag11Value;
	public short tag12Value;
	public short tag13Value;
	public short tag14Value;
	public short tag15Value;
	public short tag16Value;
	public short tag17Value;
	public short tag18Value;
	public short tag19Value;
	public short tag20Value;
	public short tag21Value;
	public short tag22Value;
	public byte tag24Value;
	public short tag32Value;
	public short tag33Value;
	public int tag34Value;
}
