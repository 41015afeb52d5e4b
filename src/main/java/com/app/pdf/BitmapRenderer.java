/*
 * Renders a PdfDocument whose layout is given in millimetres. render and renderToFile differ only
 * in the scale they choose, pixels or points per millimetre, and the canvas they target. Both pass
 * the canvas to draw, which paints the grid, the optional gauges, the waveform lines and the text
 * in that order, so each later layer covers the earlier ones.
 */
package com.app.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dallatec.pdf.document.PdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把 PdfDocument 画成位图（按 config 的 dpi）或 PDF 文件（72 dpi，一点一单位）：
 * 白纸、1 毫米细格与 5 毫米粗格、各行波形、文字；toUpdateGauge 时在每行起点画 10 毫米高的定标方波。
 */
final class BitmapRenderer {

	static Bitmap render(PdfDocument doc, boolean toUpdateGauge) {
		// dpi divided by 25.4 gives pixels per millimetre. For example, 300 dpi gives about 11.81,
		// so a page 210 mm wide becomes 2480 pixels.
		float scale = doc.config.getDpi() / 25.4f;
		Bitmap bitmap = Bitmap.createBitmap(Math.round(doc.pageWidth * scale), Math.round(doc.pageHeight * scale),
				Bitmap.Config.ARGB_8888);
		draw(doc, new Canvas(bitmap), scale, toUpdateGauge);
		return bitmap;
	}

	static void renderToFile(PdfDocument doc, boolean toUpdateGauge, String path) throws IOException {
		// 72 points per inch divided by 25.4 gives about 2.835 points per millimetre, so a 210 by
		// 297 mm page becomes 595 by 842 points.
		float scale = 72 / 25.4f;
		android.graphics.pdf.PdfDocument pdf = new android.graphics.pdf.PdfDocument();
		try {
			android.graphics.pdf.PdfDocument.PageInfo info = new android.graphics.pdf.PdfDocument.PageInfo.Builder(
					Math.round(doc.pageWidth * scale), Math.round(doc.pageHeight * scale), 1).create();
			android.graphics.pdf.PdfDocument.Page page = pdf.startPage(info);
			draw(doc, page.getCanvas(), scale, toUpdateGauge);
			pdf.finishPage(page);
			// The nested finally blocks close the stream and then the PdfDocument, even when
			// writing throws.
			FileOutputStream out = new FileOutputStream(path);
			try {
				pdf.writeTo(out);
			} finally {
				out.close();
			}
		} finally {
			pdf.close();
		}
	}

	private static void draw(PdfDocument doc, Canvas canvas, float scale, boolean toUpdateGauge) {
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		float left = doc.areaLeft * scale;
		float top = doc.areaTop * scale;
		float right = (doc.areaLeft + doc.areaWidth) * scale;
		float bottom = (doc.areaTop + doc.areaHeight) * scale;
		// One line is drawn for each whole millimetre from 0 up to and including areaWidth. Every
		// fifth line is darker, which forms the 5 mm grid.
		for (int mm = 0; mm <= doc.areaWidth; mm++) {
			paint.setColor(mm % 5 == 0 ? Color.rgb(240, 150, 150) : Color.rgb(252, 220, 220));
			float x = left + mm * scale;
			canvas.drawLine(x, top, x, bottom, paint);
		}
		for (int mm = 0; mm <= doc.areaHeight; mm++) {
			paint.setColor(mm % 5 == 0 ? Color.rgb(240, 150, 150) : Color.rgb(252, 220, 220));
			float y = top + mm * scale;
			canvas.drawLine(left, y, right, y, paint);
		}
		paint.setColor(Color.BLACK);
		// The stroke is a quarter millimetre wide but at least one pixel. At the PDF scale of
		// about 2.835, a quarter millimetre is about 0.71, so the 1 floor applies.
		paint.setStrokeWidth(Math.max(1f, 0.25f * scale));
		if (toUpdateGauge) {
			for (int r = 0; r < doc.rows; r++) {
				// Each gauge starts on the row centre line and runs 1 mm flat, 10 mm up, 5 mm
				// across, back down, then 1 mm flat, 7 mm wide in all.
				float y = doc.rowCenter(r) * scale;
				Path gauge = new Path();
				gauge.moveTo(left, y);
				gauge.lineTo(left + 1 * scale, y);
				gauge.lineTo(left + 1 * scale, y - 10 * scale);
				gauge.lineTo(left + 6 * scale, y - 10 * scale);
				gauge.lineTo(left + 6 * scale, y);
				gauge.lineTo(left + 7 * scale, y);
				canvas.drawPath(gauge, paint);
			}
		}
		for (float[] line : doc.lines) {
			// A polyline needs one x,y pair to start from and another to draw to, so any array
			// shorter than 4 values is skipped.
			if (line.length < 4) {
				continue;
			}
			Path path = new Path();
			path.moveTo(line[0] * scale, line[1] * scale);
			// Points are x,y pairs in page millimetres and are not offset by the grid corner. A
			// trailing odd value is ignored.
			for (int i = 2; i + 1 < line.length; i += 2) {
				path.lineTo(line[i] * scale, line[i + 1] * scale);
			}
			canvas.drawPath(path, paint);
		}
		// The style is switched to fill after the strokes are drawn, so glyphs are filled rather
		// than outlined.
		paint.setStyle(Paint.Style.FILL);
		for (Element element : doc.elements) {
			paint.setTextSize(element.size * scale);
			// Text is offset by the grid's top-left corner, and y sets the text baseline.
			canvas.drawText(element.text, left + element.x * scale, top + element.y * scale, paint);
		}
	}
}
