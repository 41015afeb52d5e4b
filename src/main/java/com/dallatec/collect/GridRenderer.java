/*
 * Draws an ECG grid on a new RGB_565 bitmap with a white background. Fine lines are spaced yScale
 * pixels apart vertically and xDensity pixels apart horizontally, and every fifth line is drawn
 * again, thicker and in a deeper pink.
 */
package com.dallatec.collect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * ECG 网格视图
 * 负责绘制心电图背景网格（细网格线、每 5 格一条的粗网格线）
 */
public final class GridRenderer {


    public static Bitmap createGridBitmap(int width, int height, float xDensity, float yScale) {
        // A zero or negative size returns null instead of a bitmap.
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);
        int gridHeight = height;
        Paint gridPaint = new Paint();
        gridPaint.setColor(0xFF808080);
        drawGrid(canvas, width, height, gridHeight, xDensity, yScale, gridPaint);
        return bitmap;
    }

    private static void drawGrid(Canvas canvas, int width, int height, int gridHeight, float xDensity, float yScale, Paint paint) {

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.0F);
        // The counts are truncated, so height 100 with yScale 8 gives 12 fine rows at 8 to 96 and
        // 12 / 5 = 2 thick rows at 40 and 80.
        int rows = (int) (height / yScale);
        float right = width;
        int cols = (int) (right / xDensity);
        paint.setColor(0xFFF9D3CA);
        paint.setStrokeWidth(0.0F);

        // 细横线
        for (int row = 1; row <= rows; row++) {
            float y = row * yScale + 0.0F;
            if (y >= 0.0F && y <= gridHeight) {
                canvas.drawLine(0.0F, y, right, y, paint);
            }
        }

        // 细竖线
        for (int col = 1; col <= cols; col++) {
            float x = col * xDensity;
            canvas.drawLine(x, 0.0F, x, gridHeight, paint);
        }

        paint.setColor(0xFFF7A8AB);
        paint.setStrokeWidth(2.0F);

        // 每 5 格一条粗横线
        for (int row = 1; row <= rows / 5; row++) {
            float y = row * 5 * yScale + 0.0F;
            if (y >= 0.0F && y <= gridHeight) {
                canvas.drawLine(0.0F, y, right, y, paint);
            }
        }

        // 每 5 格一条粗竖线
        for (int col = 1; col <= cols / 5; col++) {
            float x = col * 5 * xDensity;
            canvas.drawLine(x, 0.0F, x, gridHeight, paint);
        }

        // Resets style and stroke width so the paint does not keep the thick stroke after this
        // call.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);
    }

}
