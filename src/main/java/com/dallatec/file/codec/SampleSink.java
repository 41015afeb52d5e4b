/*
 * Receives one short array per call, holding every channel's value at one instant.
 */
package com.dallatec.file.codec;

/**
 * 波形数据（包类型 0/1/2），每次一个采样点的各通道值。
 */
public interface SampleSink {
	void onSamples( short[] data );
}
