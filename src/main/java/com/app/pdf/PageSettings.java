/*
 * Immutable offsets that place the waveform area on the page.
 */
package com.app.pdf;

/**
 * 独立页面设置：波形区左上角到纸边的距离，单位毫米。不给出时波形区居中。
 */
public final class PageSettings {
	public final float left;
	public final float top;

	public PageSettings(float left, float top) {
		this.left = left;
		this.top = top;
	}
}
