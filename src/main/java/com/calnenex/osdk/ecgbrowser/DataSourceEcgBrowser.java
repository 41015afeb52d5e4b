/*
 * Draws a stored ECG over BrowserScale's paper, one screen of samples starting at offset, and lets
 * a drag move that offset when touch is open. Apart from clearEcg, offset changes only in moveTo,
 * which clamps the wanted sample to the record, tells the index listener and redraws.
 * setDataSourceReader, setOffsetTimeTo, size changes and drags all pass through moveTo.
 */
package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A stored ECG on the paper, one screen wide from an offset; with touch open, dragging moves the
 * offset. Each move tells the index listener the second at the screen's left edge and the range of
 * seconds on screen.
 */
public class DataSourceEcgBrowser extends View {

    /** The stored ECG: its sample rate and its values (µV). */
    public interface DataSourceReader {
        int getSample();

        int getLength();

        int getValue(int index);
    }

    /** Hears where the screen is: the second at its left edge, and the first and last on it. */
    public interface DataSourceIndex {
        void updateIndex(int index, int min, int max);
    }

    private final BrowserScale scale = new BrowserScale();
    private final Paint wave = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DataSourceReader reader;
    private DataSourceIndex index;
    private boolean openTouch;
    private boolean showFps;
    private int offset;
    private float lastX;

    public DataSourceEcgBrowser(Context context) {
        this(context, null);
    }

    public DataSourceEcgBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        wave.setColor(Color.BLACK);
        wave.setStrokeWidth(2f);
        // Using the screen's horizontal dots per inch makes a millimetre of paper about a
        // millimetre on the glass along the time axis.
        scale.dpi = getResources().getDisplayMetrics().xdpi;
    }

    public void setSpeedAndGain(float speed, float gain) {
        scale.speed = speed;
        scale.gain = gain;
        relayout();
    }

    public void setSample(int sample) {
        scale.sample = sample;
        relayout();
    }

    public void showFps(boolean show) {
        showFps = show;
        invalidate();
    }

    public void setDataSourceIndex(DataSourceIndex index) {
        this.index = index;
    }

    public void clearEcg() {
        reader = null;
        offset = 0;
        invalidate();
    }

    public void setOpenTouch(boolean open) {
        openTouch = open;
    }

    public void setDataSourceReader(DataSourceReader reader) {
        this.reader = reader;
        moveTo(0);
    }

    /** Puts the given second at the screen's left edge. */
    public void setOffsetTimeTo(int seconds) {
        // Seconds become a sample index at the set rate: 12 s at 500 samples/s asks for sample
        // 6000.
        moveTo(seconds * Math.max(scale.sample, 1));
    }

    private int visibleSamples() {
        // This is zero before the view has a width; otherwise it is how many samples fit across.
        // For example, 1080 px at 25 mm/s, 500 samples/s and 160 dpi is about 0.315 px a sample,
        // which holds about 3429.
        return getWidth() <= 0 ? 0 : (int) (getWidth() / scale.step());
    }

    private void moveTo(int sample) {
        int length = reader == null ? 0 : reader.getLength();
        // When the record is shorter than a screen, length minus visible is negative and the outer
        // max pins offset to 0.
        offset = Math.max(0, Math.min(sample, length - visibleSamples()));
        if (index != null && reader != null) {
            int rate = Math.max(scale.sample, 1);
            // All three values are whole seconds: offset 10000 at 500/s gives 20, 20 and (10000 +
            // 3429) / 500 = 26.
            index.updateIndex(offset / rate, offset / rate, (offset + visibleSamples()) / rate);
        }
        invalidate();
    }

    private void relayout() {
        if (getWidth() > 0) {
            scale.layout(getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
        // A new width changes how many samples fit, so the offset is clamped again and the
        // listener hears the new range.
        moveTo(offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!openTouch) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left gives a positive count and moves later into the record. lastX only
                // advances once a whole sample has been crossed, so slow drags add up instead of
                // being lost.
                int samples = (int) ((lastX - event.getX()) / scale.step());
                if (samples != 0) {
                    lastX = event.getX();
                    moveTo(offset + samples);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        scale.grid.draw(canvas);
        DataSourceReader data = reader;
        if (data != null) {
            float middle = getHeight() / 2f;
            float step = scale.step();
            int end = Math.min(data.getLength(), offset + visibleSamples());
            for (int i = offset + 1; i < end; i++) {
                canvas.drawLine((i - 1 - offset) * step, middle - scale.height(data.getValue(i - 1)),
                        (i - offset) * step, middle - scale.height(data.getValue(i)), wave);
            }
        }
        scale.drawLabels(canvas, true, showFps, 0f);
    }
}
