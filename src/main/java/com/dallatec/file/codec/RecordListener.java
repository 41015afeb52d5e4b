/*
 * Receives one decoded record per call, as a PacketRecord.
 */
package com.dallatec.file.codec;

/**
 * 记录包（包类型 23）解码后的内容。
 */
public interface RecordListener {
	void onRecord( PacketRecord record );
}
