package com.dallatec.file.codec;

/**
 * 接收 EncodeWriter 拆出的数据包：kind 为包类型，raw 为包体。
 */
public interface PacketHandler {
	void onPacket( byte kind, byte[] raw );
}
