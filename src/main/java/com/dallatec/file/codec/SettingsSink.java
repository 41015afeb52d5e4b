/*
 * Receives one triple per call, ordered heart state, QRS detection, data state.
 */
package com.dallatec.file.codec;

/**
 * 三值一组的数据（包类型 0x16）。
 */
public interface SettingsSink {
	void onStatus( short heartState, short qrsDetect, short dataState );
}
