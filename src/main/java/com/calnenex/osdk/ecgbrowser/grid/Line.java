package com.calnenex.osdk.ecgbrowser.grid;

/**
 * A straight line from (startX, startY) to (endX, endY), in pixels.
 */
public final class Line {
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    public Line(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
