package com.dallatec.waveform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Helper class for drawing ECG waveforms on a canvas.
 */
public class EcgPainter {

    /**
     * Singleton instance of the EcgPainter class.
     */
    static EcgPainter instance = null;

    /**
     * Added to each sample in scaleValue; at 0 it leaves values unchanged.
     */
    public static final short MIN_OFFSET = 0;      // 最小的偏移值
    public static final short MAX_OFFSET = 1250 * 4;   //最大的偏移值

    int[] indexCache;
    private PointF controlPoint = new PointF();
    private PointF anchorPoint = new PointF();
    private PointF controlPoint2 = new PointF();

    // 波形幅度的缩放值
    public float scale = 0.3662F;
    private float tensionEnd = 0.5F;
    private float tensionStart = 0.5F;

    /**
     * Sample to pixel height: (value + MIN_OFFSET) * scale, e.g. 1000 gives 366.2 px at the
     * default scale. Callers subtract this from a baseline because canvas y grows downward, so
     * positive samples are drawn above it.
     */
    private float scaleValue(int originalValue) {
        return (originalValue + MIN_OFFSET) * scale;
    }

    /**
     * Returns the singleton instance of the EcgPainter class, creating it if necessary.
     * @return singleton instance of the EcgPainter class
     */
    public static EcgPainter getInstance()
    {
        // Every caller gets the same painter, so indexCache, the control points and scale are
        // shared between them.
        if(instance == null)
            instance = new EcgPainter();
        assert instance != null;
        return instance;
    }

    /**
     * Sets the scale for the ECG wave drawing
     * @param scale new scale value
     */
    private void setScale(float scale){
        this.scale = scale;
    }

    /**
     * Draws a tick mark on the canvas at the specified point with the given radius
     * @param canvas canvas to draw on
     * @param paint paint to use for drawing
     * @param x x coordinate of the tick mark
     * @param y y coordinate of the tick mark
     * @param radius radius of the tick mark
     */
    public static void drawTick(Canvas canvas, Paint paint, int x, int y, double radius) {
        // The tick spans from y - radius up to y as a 4 px wide bar with 6 px caps at both ends;
        // the paint's style is left as FILL.
        float y1 = (float)((double)y - radius);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x - 2, y1, x + 2, y, paint);
        canvas.drawLine(x - 3, y1, x + 3, y1, paint);
        canvas.drawLine(x - 3, y, x + 3, y, paint);
    }

    /**
     * Draws a label on the canvas next to the specified point
     * @param canvas canvas to draw on
     * @param paint paint to use for drawing
     * @param x x coordinate of the tick
     * @param y y coordinate of the tick
     * @param label label to draw
     * @param radius radius of the tick mark
     * @param textSize size of the text label
     */
    public static void drawLabel(Canvas canvas, Paint paint, int x, int y, String label, double radius, float textSize)
    {
        // Text sits 5 px right of x and 20 px below the tick's top. The paint's style, size, color
        // and alignment stay changed for the caller.
        float y1 = (float)((double)y - radius) + 20;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(textSize);
        paint.setColor(0xFF888888);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(label, x+5, y1, paint);
    }



    /**
     * Linearly interpolates between two points (x1, y1) and (x2, y2).
     * @param channelPoints an array of x, y values
     * @param outputPoint a PointF object to store the output point
     * @param index1 the index of the first point
     * @param index2 the index of the second point
     * @param tension the tension of the curve (0.0 - 1.0)
     */
    @Deprecated
    private static void interpolate(float[] channelPoints, PointF outputPoint, int index1, int index2, float tension) {
        // channelPoints is interleaved x, y, so both indexes must point at an x entry. Tension 0
        // gives the first point, 1 the second and 0.5 the midpoint.
        float x1 = channelPoints[index1];
        float y1 = channelPoints[index1 + 1];
        float dx = channelPoints[index2] - x1;
        float dy = channelPoints[index2 + 1] - y1;
        outputPoint.set(x1 + dx * tension, y1 + dy * tension);
    }

    /**
     * Draws a smooth curve (Bezier curve) for the given data points on the canvas using the specified paint.
     * @param canvas the canvas on which the curve will be drawn
     * @param channelPoints the array of data points for the curve
     * @param paint the paint to be used for drawing the curve
     */
    @Deprecated
    private void drawSmoothCurve(Canvas canvas, float[] channelPoints, Paint paint)
    {
        Path path = new Path();
        path.moveTo(channelPoints[0], channelPoints[1]);
        // Two floats per point. Near the end j and k fall back to the current point to stay in
        // range, e.g. with 6 floats i = 4 gives j = 4 and k = 4.
        for(int i = 0; i < channelPoints.length;)
        {
            int j = i + 2;
            if(j >= channelPoints.length)
                j = i;
            int k = i + 4;
            if(k >= channelPoints.length)
                k = j;
            interpolate(channelPoints, controlPoint, i, j, tensionStart);
            anchorPoint.set(channelPoints[j], channelPoints[j + 1]);
            interpolate(channelPoints, controlPoint2, j, k, tensionEnd);
            // Each cubic uses the point halfway toward j and point j as controls and ends halfway
            // between j and k, so the path runs near the samples rather than through them.
            path.cubicTo(controlPoint.x, controlPoint.y, anchorPoint.x, anchorPoint.y, controlPoint2.x, controlPoint2.y);
            i += 2;
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Draws a polyline connecting the data points of the given array on the canvas using the specified paint.
     * @param canvas the canvas on which the polyline will be drawn
     * @param channelData the array of data points for the polyline
     * @param paint the paint to be used for drawing the polyline
     * @param xOffset the x-offset to be added to each data point
     * @param yOffset the y-offset to be subtracted from each data point
     */
    private void drawPolyline(Canvas canvas, int channelData[], Paint paint, int xOffset, int yOffset)
    {
        // One x column per sample, from the shared index cache; y is the baseline minus the scaled
        // sample.
        int x[] = getXIndices(channelData.length, xOffset);
        float channelPoints[] = new float[channelData.length];
        for(int i = 0; i < channelData.length; i++)
            channelPoints[i] = yOffset - scaleValue(channelData[i]);

        Path path = new Path();
        path.moveTo(x[0], channelPoints[0]);
        for(int i = 0; i < channelPoints.length; i++)
            path.lineTo(x[i], channelPoints[i]);

        canvas.drawPath(path, paint);
    }

    /**
     * Draws a path through the channel's samples at the specified x coordinates on the canvas using the specified
     * y-coordinate and paint.
     * @param canvas the canvas to draw on
     * @param x the x coordinates for the line segments
     * @param channel the channel to get y-coordinate values from
     * @param y the y-coordinate to use for drawing the line segments
     * @param paint the paint to use for drawing the line segments
     */
    private void drawWaveAt(Canvas canvas, int x[], EcgChannel channel, int y, Paint paint){
        paint.setStrokeWidth(2.0f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        Path path = new Path();
        // x must have at least channel.data.length entries; samples 0 to data.length - 1 are drawn
        // one per entry.
        path.moveTo(x[0], y-scaleValue(channel.sampleAt(0)));
        for(int i=0;i<channel.data.length;i++){
            path.lineTo(x[i],y-scaleValue(channel.sampleAt(i)));
        }
        canvas.drawPath(path,paint);
    }

    /**
     * Draws a series of straight line segments on the specified canvas using the given x and y values
     * and the provided paint.
     * @param canvas the canvas to draw on
     * @param x an array of x values
     * @param y an array of y values
     * @param paint the paint to use for the lines
     */
    private static void drawLines(Canvas canvas, int x[], float y[], Paint paint){
        // Joins neighbours, so n points give n - 1 lines; x needs at least y.length entries.
        for(int i = 0; i < y.length - 1; i++)
            canvas.drawLine(x[i], y[i], x[i + 1], y[i + 1], paint);

    }

    /**
     * Calculates the interpolated point between two points in the arrays based on the given tension factor.
     * @param channelPoints an array of x values
     * @param points an array of y values
     * @param outputPoint a PointF object to store the output point
     * @param startIndex the index of the start point
     * @param endIndex the index of the end point
     * @param tension the tension factor, ranging from 0.0 to 1.0
     */
    private static void interpolate(int channelPoints[], float points[], PointF outputPoint, int startIndex, int endIndex, float tension){
        // Same blend as the interleaved version, but x and y are separate arrays and the indexes
        // count points, not floats.
        float startX = channelPoints[startIndex];
        float startY = points[startIndex];
        float dx = channelPoints[endIndex] - startX;
        float dy = points[endIndex] - startY;
        outputPoint.set(startX + dx * tension, startY + dy * tension);
    }

    /**
     * Fills an array with indices starting at the specified starting index
     * @param indices an array to fill with indices
     * @param startIndex the starting index for the indices
     */
    private static void fillIndices(int indices[], int startIndex){
        // One column per sample, e.g. startIndex 40 and length 3 give 40, 41, 42.
        for(int i = 0; i < indices.length; i++)
            indices[i] = startIndex + i;

    }

    /**
     * Converts an array of sample values to an array of interleaved x, y coordinates.
     * @param sampleData an array of sample values
     * @param offset the offset to add to each x coordinate
     * @param baseline the baseline for the y coordinate
     * @return an array of interleaved x, y coordinates
     */
    @Deprecated
    private float[] toPoints(int[] sampleData, int offset, int baseline){
        // Output is twice the input length, interleaved x, y, with x = offset + i, one pixel per
        // sample.
        float[] pointsData = new float[sampleData.length * 2];
        for(int i = 0; i < sampleData.length; i++){
            int pointIndex = i * 2;
            pointsData[pointIndex] = offset + i;
            pointsData[pointIndex + 1] = baseline - scaleValue(sampleData[i]);
            StringBuilder sb = new StringBuilder("pointsX:");
            sb.append(pointsData[pointIndex]).append(",pointsY:").append(pointsData[pointIndex + 1]);
        }

        return pointsData;
    }

    /**
     * Returns an array of indices for the x-axis of the ECG graph with the given count and offset
     * @param counter the number of indices to generate
     * @param offset the offset for the indices
     * @return an array of indices for the x-axis of the ECG graph
     */
    private int[] getXIndices(int counter, int offset){
        // Returns the cache array itself, not a copy. It is refilled from offset when first
        // built, when counter differs from its length or when offset changes.
        if(indexCache == null)
        {
            indexCache = new int[counter];
            fillIndices(indexCache, offset);
        }
        if(indexCache.length != counter){
            indexCache = new int[counter];
            fillIndices(indexCache, offset);
        } else if(counter > 0 && indexCache[0] != offset){
            fillIndices(indexCache, offset);
        }
        return indexCache;
    }

    /**
     * Resets the tension for waves
     */
    private void resetTension(){
        tensionEnd = 0.5F;
        tensionStart = 0.5F;
    }

    /**
     * Draws a range of ECG samples on the canvas using the specified channel, range, offset, and paint.
     * @param canvas the canvas to draw on
     * @param channel the channel to draw samples from
     * @param sampStartPosition the index of the first sample to draw
     * @param sampEndPosition the index of the last sample to draw
     * @param xStartPosition the x-coordinate of the first sample
     * @param yStartPosition the y-coordinate of the baseline
     * @param paint the paint to use for drawing
     */
    private void drawRange(Canvas canvas, EcgChannel channel, int sampStartPosition, int sampEndPosition, int xStartPosition,int yStartPosition, Paint paint)
    {
        Path path = new Path();
        // Maps the screen range to sample indexes, since sample i is drawn at x = xStartPosition +
        // i. E.g. xStart 100 and range 150..300 give samples 50..200, clamped to 0..data.length.
        int i = sampStartPosition - xStartPosition;
        int j = sampEndPosition - xStartPosition;

        if(i < 0)
           i = 0;
        if(j > channel.data.length)
            j = channel.data.length;

        boolean moved = false;
        for(;i < j; i++){
            int x = xStartPosition + i;
            float y = yStartPosition - scaleValue(channel.sampleAt(i));
            if(x <= sampEndPosition && x >= sampStartPosition){
                // The path starts at the first sample in range, so no line is drawn from the
                // canvas origin.
                if(!moved){
                    path.moveTo(x, y);
                    moved = true;
                }
                path.lineTo(x, yStartPosition - scaleValue(channel.sampleAt(i)));
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Draws a path on a canvas using the given x and y coordinate arrays and paint.
     * @param canvas the canvas to draw on
     * @param xCoordinates an array of x coordinates for the path
     * @param yCoordinates an array of y coordinates for the path
     * @param paint the paint to use for drawing the path
     */
    private static void drawPath(Canvas canvas, int[] xCoordinates, float[] yCoordinates, Paint paint)
    {
        Path path = new Path();
        path.moveTo(xCoordinates[0], yCoordinates[0]);
        for(int i = 0; i < yCoordinates.length; i++)
            path.lineTo(xCoordinates[i], yCoordinates[i]);

        canvas.drawPath(path, paint);
    }

    /**
     * Converts an array of ECG sample values to a corresponding array of pixel values on the y-axis.
     * @param eegData an array of ECG sample values
     * @param centerY the y-coordinate of the center line on the canvas
     * @return an array of pixel values on the y-axis
     */
    private float[] toYValues(int[] eegData, int centerY){
        float[] yValues = new float[eegData.length];
        for(int i = 0; i < eegData.length; i++)
            yValues[i] = centerY - scaleValue(eegData[i]);

        return yValues;
    }

    /**
     * Draws a series of line segments on a canvas, with each segment representing a voltage measurement.
     * The segments are clipped to fit within the specified sample range and scaled vertically based on the
     * specified y-axis position.
     * @param canvas the canvas to draw on
     * @param channel the ECG channel to draw segments for
     * @param sampStartPosition the starting sample position
     * @param sampEndPosition the ending sample position
     * @param xStartPosition the x-coordinate of the starting point
     * @param yStartPosition the y-coordinate of the zero voltage line
     * @param paint the paint to be used for drawing the segments
     */
    private void drawSegmentsClipped(Canvas canvas, EcgChannel channel, int sampStartPosition, int sampEndPosition, int xStartPosition, int yStartPosition, Paint paint){
        paint.setStrokeWidth(2.0F);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Same mapping as drawRange. Each sample i becomes one 4-float segment from (x, y(i)) to
        // (x + 1, y(i + 1)), one per pixel column.
        int startPosition = sampStartPosition - xStartPosition;
        int endPosition = sampEndPosition - xStartPosition;
        if(startPosition < 0)
            startPosition = 0;
        if(endPosition > channel.data.length)
            endPosition = channel.data.length;

        // Math.abs keeps the size non-negative when the clamped start lies past the end; the loop
        // then writes nothing.
        float absDistance = Math.abs(startPosition - endPosition);
        float segments[] = new float[(int)absDistance*4];
        for(int i=startPosition; i<endPosition; i++){
            int x = xStartPosition + i;
            if(x<=sampEndPosition && x>=sampStartPosition){
                int segmentIndex = (i - startPosition) * 4;
                segments[segmentIndex] = x;
                segments[segmentIndex + 1] = yStartPosition - scaleValue(channel.sampleAt(i));
                segments[segmentIndex + 2] = x + 1;
                segments[segmentIndex + 3] = yStartPosition - scaleValue(channel.sampleAt(i + 1));
            }
        }
        canvas.drawLines(segments,paint);
    }

    private void drawCurve(Canvas canvas, int x[], float y[], Paint paint)
    {
        Path path = new Path();
        path.moveTo(x[0], y[0]);
        for(int i = 0; i < y.length;)
        {
            // Same scheme as drawSmoothCurve, but one step per point over separate x and y arrays.
            int j = i + 1;
            if(j >= y.length)
                j = i;
            int k = i + 2;
            if(k >= y.length)
                k = j;
            interpolate(x, y, controlPoint, i, j, tensionStart);
            anchorPoint.set(x[j], y[j]);
            interpolate(x, y, controlPoint2, j, k, tensionEnd);
            path.cubicTo(controlPoint.x, controlPoint.y, anchorPoint.x, anchorPoint.y, controlPoint2.x, controlPoint2.y);
            i++;
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Draws line segments on the canvas using the provided ECG channel data, range, x-coordinate, y-coordinate, and paint.
     * The method limits the drawing to the specified sample range, scales the channel data by the scale value, and clips any
     * samples outside of the sample range.
     * @param canvas the canvas to draw on
     * @param channel the EcgChannel to draw
     * @param sampStartPosition the starting position of the range of samples to draw
     * @param sampEndPosition the ending position of the range of samples to draw
     * @param xStartPosition the starting x-coordinate for the first pixel column to draw
     * @param yStartPosition the y-coordinate of the baseline
     * @param paint the paint to use for drawing
     */
    public final void drawSegments(Canvas canvas, EcgChannel channel, int sampStartPosition, int sampEndPosition, int xStartPosition, int yStartPosition, Paint paint){
        paint.setStrokeWidth(2.0F);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Sample i is drawn at x = xStartPosition + i, so the screen range minus xStartPosition
        // gives the sample range, clamped to the channel length.
        int startPosition = sampStartPosition - xStartPosition;
        int endPosition = sampEndPosition - xStartPosition;
        if(startPosition < 0)
            startPosition = 0;
        if(endPosition > channel.data.length)
            endPosition = channel.data.length;

        float absDistance = Math.abs(startPosition - endPosition);
        // Four floats per segment, e.g. 50 samples in range need 200 floats for drawLines.
        float segments[] = new float[(int)absDistance*4];

        for(int i=startPosition; i<endPosition; i++){
            int x = xStartPosition + i;
            if(x<=sampEndPosition && x>=sampStartPosition){
                int segmentIndex = (i-startPosition) * 4;
                segments[segmentIndex] = x;
                segments[segmentIndex + 1] = yStartPosition - scaleValue(channel.sampleAt(i));
                segments[segmentIndex + 2] = x + 1;
                segments[segmentIndex + 3] = yStartPosition - scaleValue(channel.sampleAt(i + 1));
            }
        }
        canvas.drawLines(segments,paint);
    }

    /**
     * Draws an ECG waveform on the specified canvas using the provided ECG channel data, x-coordinate, y-coordinate, and paint.
     * All samples of the channel are drawn as one path, scaled by the scale value.
     * @param canvas the canvas to draw on
     * @param channel the EcgChannel to draw
     * @param xStartPosition the starting x-coordinate for the first pixel column to draw
     * @param yStartPosition the y-coordinate of the baseline
     * @param paint the paint to use for drawing
     */
    public final void drawWave(Canvas canvas, EcgChannel channel, int xStartPosition, int yStartPosition, Paint paint){

        // x positions come from the shared index cache, one column per sample. Unlike drawSegments
        // this also turns on anti-aliasing on the caller's paint.
        int[] xValues = getXIndices(channel.data.length, xStartPosition);
        paint.setStrokeWidth(2.0f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        Path path = new Path();
        path.moveTo(xValues[0], yStartPosition-scaleValue(channel.sampleAt(0)));
        for (int i = 0; i < channel.data.length; i++) {
            path.lineTo(xValues[i], yStartPosition - scaleValue(channel.sampleAt(i)));
        }
        canvas.drawPath(path, paint);
    }

}
