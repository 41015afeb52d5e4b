/*
 * Immutable scale pair that drawImage uses to map sample index and amplitude to millimetres.
 */
package com.dallatec.pdf.document.image;

/**
 * 点阵的画法：每个点横向占 xStep 毫米，每单位幅度纵向占 yScale 毫米。
 */
public final class BitmapData {
	public final float xStep;
	public final float yScale;

	public BitmapData(float xStep, float yScale) {
		this.xStep = xStep;
		this.yScale = yScale;
	}
}
