/*
 * Draws live ECG samples as a sweep over BrowserScale's paper. values is a ring buffer one screen
 * wide in samples: ecgPackage writes at written modulo its length, and onDraw draws each slot at
 * its fixed x, so new samples overwrite the oldest from left to right. Integer.MIN_VALUE marks
 * empty slots. ecgPackage, clearEcg, resize and onDraw share the view's lock. resize rebuilds the
 * buffer whenever setSpeedAndGain, setSample, setScreenDPI or a new size calls it with a width.
 */
package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The live ECG: samples (µV) handed in package by package are drawn as a sweep across the paper,
 * the newest at the moving edge with a small gap ahead of it. A tap changes the gain (5, 10, 20
 * mm/mV) and tells the interactive listener the gain and speed, in tenths.
 */
public class RealTimeEcgBrowser extends View {
    private static final float[] GAINS = {5f, 10f, 20f};

    /** Hears the gain and speed the user set, in tenths (100 is 10 mm/mV, 250 is 25 mm/s). */
    public interface EcgBrowserInteractive {
        void onGainSpeedChanged(int gain, int speed);
    }

    private final BrowserScale scale = new BrowserScale();
    private final Paint wave = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] values = new int[0];
    private int written;
    private boolean showFps;
    private boolean speedGainVisible = true;
    private EcgBrowserInteractive interactive;
    private long lastFrame;
    private float framesPerSecond;

    public RealTimeEcgBrowser(Context context) {
        this(context, null);
    }

    public RealTimeEcgBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        wave.setColor(Color.BLACK);
        wave.setStrokeWidth(2f);
        scale.dpi = getDisplayDPI();
    }

    public void setSpeedAndGain(float speed, float gain) {
        scale.speed = speed;
        scale.gain = gain;
        resize();
    }

    public void setSample(int sample) {
        scale.sample = sample;
        resize();
    }

    public void showFps(boolean show) {
        showFps = show;
        postInvalidate();
    }

    public void setSpeedGainVisible(boolean visible) {
        speedGainVisible = visible;
        postInvalidate();
    }

    public float getDisplayDPI() {
        return getResources().getDisplayMetrics().xdpi;
    }

    public void setScreenDPI(float dpi) {
        scale.dpi = dpi;
        resize();
    }

    public void setStandLineColor(int color) {
        wave.setColor(color);
        postInvalidate();
    }

    public void setEcgBrowserInteractive(EcgBrowserInteractive listener) {
        interactive = listener;
    }

    public synchronized void clearEcg() {
        java.util.Arrays.fill(values, Integer.MIN_VALUE);
        written = 0;
        postInvalidate();
    }

    /** Adds the samples of one package (µV) at the sweep's edge. */
    public synchronized void ecgPackage(int[] samples) {
        if (values.length == 0) {
            // Before the first layout there is no buffer and the package is dropped.
            return;
        }
        for (int v : samples) {
            // written keeps counting past the buffer's length and the modulo wraps it, so with
            // 3429 slots sample number 5000 lands in slot 1571.
            values[written % values.length] = v;
            written++;
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resize();
    }

    private synchronized void resize() {
        if (getWidth() <= 0) {
            return;
        }
        scale.layout(getWidth(), getHeight());
        // Each slot is one sample's x position; a width too narrow for a whole sample still gets
        // one slot.
        values = new int[Math.max(1, (int) (getWidth() / scale.step()))];
        java.util.Arrays.fill(values, Integer.MIN_VALUE);
        written = 0;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int next = 0;
            for (int i = 0; i < GAINS.length; i++) {
                if (GAINS[i] == scale.gain) {
                    // A gain not in GAINS, such as 25 set through setSpeedAndGain, leaves next at
                    // 0, and the tap returns to 5 mm/mV.
                    next = (i + 1) % GAINS.length;
                }
            }
            // Only the gain changes, not the buffer: heights are worked out at draw time, so the
            // whole trace redraws at the new gain.
            scale.gain = GAINS[next];
            postInvalidate();
            if (interactive != null) {
                // Tenths keep the values whole: 20 mm/mV and 25 mm/s arrive as 200 and 250.
                interactive.onGainSpeedChanged((int) (scale.gain * 10), (int) (scale.speed * 10));
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The rate comes from the time between two draws, 16 ms giving 62.5 fps; the check on now
        // keeps the division off zero.
        if (lastFrame > 0 && now > lastFrame) {
            framesPerSecond = 1000f / (now - lastFrame);
        }
        lastFrame = now;
        scale.grid.draw(canvas);
        float middle = getHeight() / 2f;
        float step = scale.step();
        int edge = written % Math.max(values.length, 1);
        // The gap is a fiftieth of the buffer, 68 slots for 3429, and at least one.
        int gap = Math.max(1, values.length / 50);
        for (int i = 1; i < values.length; i++) {
            // Skipping the segments from the edge onward separates the newest sample, just before
            // edge, from the oldest ones after it.
            boolean inGap = i >= edge && i <= edge + gap;
            if (inGap || values[i] == Integer.MIN_VALUE || values[i - 1] == Integer.MIN_VALUE) {
                continue;
            }
            canvas.drawLine((i - 1) * step, middle - scale.height(values[i - 1]), i * step,
                    middle - scale.height(values[i]), wave);
        }
        scale.drawLabels(canvas, speedGainVisible, showFps, framesPerSecond);
    }
}
