/*
 * Builds one report page as geometry in millimetres. Call setup first: it fixes the page and
 * waveform area and clears any earlier content, and every later position depends on it. drawImage
 * and drawPaths then turn sample rows and path segments into absolute polylines, stored as
 * alternating x, y pairs in lines, while elements holds other content. rows grows to cover the
 * deepest row drawn, and finish only sets a flag.
 */
package com.dallatec.pdf.document;

import com.app.pdf.Element;
import com.app.pdf.PageSettings;
import com.app.pdf.PageSize;
import com.app.pdf.PdfConfig;
import com.dallatec.pdf.document.image.BitmapData;
import com.dallatec.pdf.path.PathSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页报告的内容，全部以毫米和纸面坐标保存：波形区、各行折线和文字。
 * 第 r 行的中心在波形区顶边以下 baseRowCenterY + r * verticalSize 处。
 */
public final class PdfDocument {
	public PdfConfig config;
	public float pageWidth;
	public float pageHeight;
	public float areaLeft;
	public float areaTop;
	public float areaWidth;
	public float areaHeight;
	public float baseRowCenterY;
	public float verticalSize;
	public int rows;
	public final List<float[]> lines = new ArrayList<float[]>();
	public final List<Element> elements = new ArrayList<Element>();
	public boolean finished;

	public void setup(PdfConfig config, PageSettings settings, PageSize size, float baseRowCenterY, float verticalSize) {
		this.config = config;
		// Mode 1 keeps the paper's width and height; any other mode swaps them.
		boolean portrait = config.mode == 1;
		pageWidth = portrait ? config.paperWidth : config.paperHeight;
		pageHeight = portrait ? config.paperHeight : config.paperWidth;
		areaWidth = size.width;
		areaHeight = size.height;
		// Without page settings the area is centred: a 210 mm page with a 180 mm area gets a 15 mm
		// left margin.
		areaLeft = settings != null ? settings.left : (pageWidth - areaWidth) / 2;
		areaTop = settings != null ? settings.top : (pageHeight - areaHeight) / 2;
		this.baseRowCenterY = baseRowCenterY;
		this.verticalSize = verticalSize;
		lines.clear();
		elements.clear();
		rows = 0;
		finished = false;
	}

	public void add(Element element) {
		elements.add(element);
	}

	/**
	 * 每行 m[r] 画成一条折线，超出波形区右边的点不画。
	 */
	public void drawImage(BitmapData image, short[][] m) {
		if (m == null) {
			return;
		}
		for (int r = 0; r < m.length; r++) {
			short[] row = m[r];
			// Points are capped at what fits the area: a 180 mm area with 0.5 mm steps keeps at
			// most 361 points per row.
			int count = Math.min(row.length, (int) (areaWidth / image.xStep) + 1);
			float[] line = new float[count * 2];
			for (int i = 0; i < count; i++) {
				line[2 * i] = areaLeft + i * image.xStep;
				// Page y grows with row number, so subtracting puts positive amplitudes above the
				// row centre.
				line[2 * i + 1] = rowCenter(r) - row[i] * image.yScale;
			}
			lines.add(line);
		}
		rows = Math.max(rows, m.length);
	}

	/**
	 * 折线的 x 限制在 xBoundaries[0] 到 xBoundaries[1] 之间（毫米，从波形区左边算起）。
	 */
	public void drawPaths(PathSegment[] paths, float[] xBoundaries) {
		if (paths == null) {
			return;
		}
		float from = xBoundaries != null ? xBoundaries[0] : 0;
		float to = xBoundaries != null ? xBoundaries[1] : areaWidth;
		for (PathSegment path : paths) {
			// Sized for every coordinate; only kept pairs are copied out below, so a fully clipped
			// segment still adds an empty polyline.
			float[] line = new float[path.points.length];
			int n = 0;
			for (int i = 0; i + 1 < path.points.length; i += 2) {
				float x = path.points[i];
				// Bounds are inclusive, and x is still relative to the area's left edge at this
				// point.
				if (x < from || x > to) {
					continue;
				}
				line[n++] = areaLeft + x;
				line[n++] = rowCenter(path.row) - path.points[i + 1];
			}
			float[] kept = new float[n];
			System.arraycopy(line, 0, kept, 0, n);
			lines.add(kept);
			rows = Math.max(rows, path.row + 1);
		}
	}

	public void finish() {
		finished = true;
	}

	/**
	 * With areaTop 20, baseRowCenterY 10 and verticalSize 25, row 2 is centred at 80 mm.
	 */
	public float rowCenter(int row) {
		return areaTop + baseRowCenterY + row * verticalSize;
	}
}
