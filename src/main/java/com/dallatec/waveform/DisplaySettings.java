/*
 * Turns paper speed (mm/s) and gain (mm/mV) steps into pixel measures. The zoom methods move an
 * index within SPEEDS or GAINS, and update recomputes the 1 mV channel height, the samples per
 * pixel and the milliseconds per pixel from the grid's pixels per millimetre. Both indices start
 * at 2, which is 25 mm/s and 10 mm/mV. The public derived fields are only correct after update, so
 * any change to an index must be followed by it.
 */
package com.dallatec.waveform;

import com.dallatec.collect.GridScale;
import com.dallatec.collect.ScreenMetrics;

/**
 * 波形显示参数：走纸速度（毫米/秒）、增益（毫米/毫伏）与由此得出的像素量。
 * 网格一格为 1 毫米；channelHeight 为 1 毫伏的像素高度。
 */
public final class DisplaySettings {
    static final float[] SPEEDS = {6.25f, 12.5f, 25f, 50f, 100f};
    static final float[] GAINS = {2.5f, 5f, 10f, 20f, 40f};

    public final ScreenMetrics metrics = ScreenMetrics.getInstance();
    public final Grid grid = new Grid(metrics.getPixelsPerMm());
    public final ChannelInfo waveform;
    final float sampleRate;
    int speedIndex = 2;
    int gainIndex = 2;

    public double channelHeight;
    public float samplesPerPixel;
    public float msPerPixel;

    public DisplaySettings(ChannelInfo waveform, float sampleRate) {
        this.waveform = waveform;
        this.sampleRate = sampleRate;
        // Run here so the derived fields hold valid values before any zoom.
        update();
    }

    public float getPixelsPerSecond() {
        // Example: 25 mm/s on a grid of 10 pixels per mm gives 250 pixels per second.
        return SPEEDS[speedIndex] * grid.getCellSize();
    }

    public void zoomInHorizontal() {
        // Clamped, so zooming past the last step keeps the index and only recomputes.
        speedIndex = Math.min(speedIndex + 1, SPEEDS.length - 1);
        update();
    }

    public void zoomOutHorizontal() {
        speedIndex = Math.max(speedIndex - 1, 0);
        update();
    }

    public void zoomInVertical() {
        gainIndex = Math.min(gainIndex + 1, GAINS.length - 1);
        update();
    }

    public void zoomOutVertical() {
        gainIndex = Math.max(gainIndex - 1, 0);
        update();
    }

    /** 每个采样单位的像素高度 */
    public float getPixelsPerUnit() {
        // The height of 1 mV (1000 µV) times µV per unit, divided by 1000: a 100-pixel channel at
        // 5 µV per unit gives 0.5 pixels per unit.
        return (float) (channelHeight * waveform.resolution / 1000.0);
    }

    private void update() {
        channelHeight = GAINS[gainIndex] * grid.getCellSize();
        // At 500 Hz and 250 pixels per second, 2 samples fall in one pixel column and each pixel
        // spans 4 ms.
        samplesPerPixel = sampleRate / getPixelsPerSecond();
        msPerPixel = 1000f / getPixelsPerSecond();
    }

    /**
     * 1 毫米见方的网格。
     */
    public static final class Grid extends GridScale {
        /**
         * zoom, xScale and yScale are inherited from GridScale; both scales are set to the pixels
         * in one millimetre, so a cell is one millimetre square.
         */
        Grid(float cellPixels) {
            zoom = 1f;
            xScale = cellPixels;
            yScale = cellPixels;
        }

        public float getCellSize() {
            // xScale serves as the cell size because the constructor makes it equal to yScale.
            return xScale;
        }
    }
}
