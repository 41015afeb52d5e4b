/*
 * A single callback without arguments; the listener receives no error details.
 */
package com.dallatec.file.codec;

/**
 * 数据源出错（如传感器停止）时的回调。
 */
public interface ErrorListener {
	void onError( );
}
