/*
 * Builds and paints a chart grid on an Android Canvas, with thin minor lines every step and
 * thicker major lines every fifth step, both horizontal and vertical. setSteps and setBounds
 * rebuild the cached line lists only when a value changes, and draw replays them. Each list is
 * rebuilt while holding its own monitor. Horizontal lines are offset by top and kept only between
 * top and bottom; vertical lines always span top to bottom.
 */
package com.calnenex.osdk.ecgbrowser.grid;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public final class GridRenderer extends BaseRenderer {
    /**
     * Minor line spacing in canvas units; 0 until set.
     */
    public float stepX = 0.0F;
    public float stepY = 0.0F;

    public int colorMinor = 0;
    public int colorMajor = 0;

    public int width;
    public int height;
    public int top;
    public int bottom;

    /**
     * Raw lists of Line that also serve as their own locks during rebuilds.
     */
    public ArrayList minorLines = new ArrayList();
    public ArrayList majorLines = new ArrayList();

    public Paint paint = new Paint();

    private void setSteps(float res, float med) {
        if (this.stepX != res || this.stepY != med) {
            this.stepX = res;
            this.stepY = med;
            this.buildLines();
        }
    }

    private void setColors(int minor, int major) {
        this.colorMinor = minor;
        this.colorMajor = major;
    }

    /**
     * With a step still 0, width / 0f is infinite and the int cast gives Integer.MAX_VALUE, so
     * positive steps are needed before non-zero bounds are set; when width or height is 0, 0 / 0f
     * is NaN and casts to 0.
     */
    private void setBounds(int _width, int _height, int _top, int _bottom) {
        if (this.width != _width || this.height != _height || this.top != _top || this.bottom != _bottom) {
            this.width = _width;
            this.height = _height;
            this.top = _top;
            this.bottom = _bottom;
            this.buildLines();
        }
    }

    private void buildMinorLines() {
        synchronized (this.minorLines) {
            Line line;
            int i;
            this.minorLines.clear();
            // Height 100 with stepY 9 gives (int) 11.1 = 11 candidate rows, at top + 9 through top
            // + 99.
            int rows = (int) ((float) this.height / this.stepY);
            int columns = (int) ((float) this.width / this.stepX);

            for (i = 1; i <= rows; ++i) {
                float y = i * this.stepY + this.top;
                // Rows past bottom are dropped whenever bottom - top is less than height.
                if (y >= this.top && y <= this.bottom) {
                    line = new Line(0.0F, y, (float) this.width, y);
                    this.minorLines.add(line);
                }
            }

            // No width check is needed: width 100 with stepX 4.5 gives 22 lines, the last at 99.
            for (i = 1; i <= columns; ++i) {
                float x = i * this.stepX;
                line = new Line(x, (float) this.top, x, (float) this.bottom);
                this.minorLines.add(line);
            }
        }
    }

    private void buildMajorLines() {
        synchronized (this.majorLines) {
            Line line;
            int i;
            this.majorLines.clear();
            int rows = (int) ((float) this.height / this.stepY);
            int columns = (int) ((float) this.width / this.stepX);

            // Major lines are drawn every fifth grid step.
            for (i = 1; i <= rows / 5; ++i) {
                // rows / 5 is integer division, so 11 rows give 2 major lines, at top + 45 and top
                // + 90 for stepY 9.
                float y = i * 5 * this.stepY + this.top;
                if (y >= this.top && y <= this.bottom) {
                    line = new Line(0.0F, y, (float) this.width, y);
                    this.majorLines.add(line);
                }
            }

            for (i = 1; i <= columns / 5; ++i) {
                float x = i * 5 * this.stepX;
                line = new Line(x, (float) this.top, x, (float) this.bottom);
                this.majorLines.add(line);
            }
        }
    }

    /**
     * Does inline the same work as buildMinorLines then buildMajorLines; the two lists are
     * refilled under separate locks, so a reader can see one updated and not the other.
     */
    public final void buildLines() {
        Object lock = this.minorLines;
        synchronized (lock) {
            Line line;
            int i;
            this.minorLines.clear();
            int rows = (int) ((float) this.height / this.stepY);
            int columns = (int) ((float) this.width / this.stepX);

            for (i = 1; i <= rows; ++i) {
                float y = 0.0F + i * this.stepY;
                y += (float) this.top;
                float topEdge = (float) this.top;
                float bottomEdge = (float) this.bottom;
                if (y >= topEdge && y <= bottomEdge) {
                    line = new Line(0.0F, y, (float) this.width, y);
                    this.minorLines.add(line);
                }
            }

            for (i = 1; i <= columns; ++i) {
                float x = 0.0F + i * this.stepX;
                line = new Line(x, (float) this.top, x, (float) this.bottom);
                this.minorLines.add(line);
            }
        }

        lock = this.majorLines;
        synchronized (lock) {
            Line line;
            int i;
            this.majorLines.clear();
            int rows = (int) ((float) this.height / this.stepY);
            int columns = (int) ((float) this.width / this.stepX);

            for (i = 1; i <= rows / 5; ++i) {
                float y = 0.0F + i * 5 * this.stepY;
                y += (float) this.top;
                float topEdge = (float) this.top;
                float bottomEdge = (float) this.bottom;
                if (y >= topEdge && y <= bottomEdge) {
                    line = new Line(0.0F, y, (float) this.width, y);
                    this.majorLines.add(line);
                }
            }

            for (i = 1; i <= columns / 5; ++i) {
                float x = 0.0F + i * 5 * this.stepX;
                line = new Line(x, (float) this.top, x, (float) this.bottom);
                this.majorLines.add(line);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setStrokeWidth(0.0F);
        this.paint.setColor(this.colorMinor);
        for (Line line : (ArrayList<Line>) this.minorLines) {
            canvas.drawLine(line.startX, line.startY, line.endX, line.endY, this.paint);
        }
        this.paint.setColor(this.colorMajor);
        this.paint.setStrokeWidth(2.0F);
        for (Line line : (ArrayList<Line>) this.majorLines) {
            canvas.drawLine(line.startX, line.startY, line.endX, line.endY, this.paint);
        }
    }

}
