/*
 * Immutable text item; BitmapRenderer draws each one with y as the baseline.
 */
package com.app.pdf;

/**
 * 页面上的一段文字，位置与字高以毫米计，相对波形区左上角。
 */
public final class Element {
	public final String text;
	public final float x;
	public final float y;
	public final float size;

	public Element(String text, float x, float y, float size) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.size = size;
	}
}
