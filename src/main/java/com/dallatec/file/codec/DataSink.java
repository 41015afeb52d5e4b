/*
 * Receives auxiliary values one short per call, as AuxDecoder produces them.
 */
package com.dallatec.file.codec;

/**
 * 辅助数据（包类型 21），每次一个值。
 */
public interface DataSink {
	void onHeartRate( short hr );
}
