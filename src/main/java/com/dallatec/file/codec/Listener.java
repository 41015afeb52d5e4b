/*
 * Receives the five decoded fields of one statistics packet per call.
 */
package com.dallatec.file.codec;

/**
 * 统计包（包类型 0x19）：节律、异常标志、异常类型、ccf 与心率。
 */
public interface Listener {
	void onStatistics( int beats, int active, int counts, int vs, int aNum );
}
