/*
 * Holds the paper size, orientation mode and dpi used for rendering. Because the constructor is
 * package-private, code outside the package gets instances only from Paper.
 */
package com.app.pdf;

/**
 * 输出设置：纸张尺寸（毫米）、方向模式（1 为纵向，其他为横向）与分辨率（dpi）。
 */
public final class PdfConfig {
	public enum Paper {
		A4(210f, 297f);

		public final PdfConfig config;

		Paper(float width, float height) {
			config = new PdfConfig(width, height);
		}
	}

	public final float paperWidth;
	public final float paperHeight;
	/**
	 * These fields are mutable and each Paper constant holds a single shared PdfConfig, so setting
	 * mode or dpi on A4.config affects every user of it.
	 */
	public int mode = 1;
	private int dpi = 72;

	PdfConfig(float paperWidth, float paperHeight) {
		this.paperWidth = paperWidth;
		this.paperHeight = paperHeight;
	}

	public void setDpi(int dpi) {
		this.dpi = dpi;
	}

	public int getDpi() {
		return dpi;
	}
}
