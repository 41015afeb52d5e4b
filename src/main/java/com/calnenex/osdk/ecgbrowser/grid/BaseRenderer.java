package com.calnenex.osdk.ecgbrowser.grid;

import android.graphics.Canvas;

/**
 * Something an ECG browser draws on its canvas, such as the paper grid.
 */
public abstract class BaseRenderer {
    public abstract void draw(Canvas canvas);
}
