package com.dallatec.waveform;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.LinkedList;

/**
 * The mark strip along the bottom of the browser. A tap on its left half asks for the previous
 * mark (1), on its right half for the next one (2); 0 when there is no such mark or the tap misses.
 */
final class MarkFinder {
    MarkEvent previousMark;
    MarkEvent nextMark;
    final Rect bounds = new Rect();
    LinkedList marks = new LinkedList();
    long recordStartTime;
    float frequency;

    void setMarks(LinkedList marks, long recordStartTime, float frequency) {
        this.marks = marks;
        this.recordStartTime = recordStartTime;
        this.frequency = frequency;
    }

    void setBounds(Rect rect) {
        bounds.set(rect);
    }

    int hitTest(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (!bounds.contains(x, y)) {
            return 0;
        }
        if (x < bounds.centerX()) {
            return previousMark != null ? 1 : 0;
        }
        return nextMark != null ? 2 : 0;
    }
}
