/*
 * Immutable width and height of the waveform grid.
 */
package com.app.pdf;

/**
 * 波形区（网格）的宽和高，单位毫米。
 */
public final class PageSize {
	public final float width;
	public final float height;

	public PageSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
