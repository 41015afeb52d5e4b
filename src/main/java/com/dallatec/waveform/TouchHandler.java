package com.dallatec.waveform;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dallatec.measure.MeasureSource;
import com.dallatec.measure.MeasureView;
import com.dallatec.measure.TimeRulerView;

/**
 * The measuring tool laid over the browser: calipers over the waveform (MeasureView) or a time
 * ruler (TimeRulerView). While one is attached it takes every touch.
 */
final class TouchHandler {
    MeasureView measure;
    TimeRulerView ruler;

    boolean isActive() {
        return measure != null || ruler != null;
    }

    void attach(DisplaySettings settings, Rect bounds, MeasureSource source) {
        ruler = null;
        measure = new MeasureView(settings, new Rect(bounds), source);
    }

    void attach(DisplaySettings settings, Rect bounds) {
        measure = null;
        ruler = new TimeRulerView(settings, new Rect(bounds));
    }

    void end() {
        measure = null;
        ruler = null;
    }

    void onTouchEvent(MotionEvent event) {
        if (measure != null) {
            measure.onTouch(event);
        } else if (ruler != null) {
            ruler.onTouch(event);
        }
    }

    void draw(Canvas canvas) {
        if (measure != null) {
            measure.onDraw(canvas);
        } else if (ruler != null) {
            ruler.draw(canvas);
        }
    }
}
