/*
 * Applies zoom steps from the zoom detector to the view's display settings. Each single-axis step
 * sets gestureSuppressed so the gesture detector skips the touch event, changes the scale and
 * calls onScaleChanged. Horizontal steps then flag the view to recompute offsetLeft from
 * currentSecond during the next frame, while vertical steps re-centre the channels at once through
 * centerOffset.
 */
package com.dallatec.waveform;

import com.dallatec.measure.ZoomListener;

final class ZoomCallback
    implements ZoomListener
{

    ZoomCallback(EcgView eCGView)
    {
        view = eCGView;
    }

    @Override
    public final void zoomInHorizontal()
    {
        this.view.gestureSuppressed = true;
        EcgData ecgdata = this.view.data;
        ecgdata.display.zoomInHorizontal();
        ecgdata.onScaleChanged();
        this.view.needsOffsetRecalc = true;
        this.view.needsRedraw = true;
    }

    @Override
    public final void zoomInVertical()
    {
        this.view.gestureSuppressed = true;
        EcgData ecgdata = this.view.data;
        ecgdata.display.zoomInVertical();
        ecgdata.onScaleChanged();
        this.view.centerOffset();
    }

    @Override
    public final void zoomOutHorizontal()
    {
        this.view.gestureSuppressed = true;
        EcgData ecgdata = this.view.data;
        ecgdata.display.zoomOutHorizontal();
        ecgdata.onScaleChanged();
        this.view.needsOffsetRecalc = true;
        this.view.needsRedraw = true;
    }

    @Override
    public final void zoomOutVertical()
    {
        this.view.gestureSuppressed = true;
        EcgData ecgdata = this.view.data;
        ecgdata.display.zoomOutVertical();
        ecgdata.onScaleChanged();
        this.view.centerOffset();
    }

    @Override
    public final void zoomInBoth()
    {
        this.view.gestureSuppressed = true;
        zoomInHorizontal();
        zoomInVertical();
    }

    @Override
    public final void zoomOutBoth()
    {
        // gestureSuppressed is set by the single-axis calls, so no separate assignment is needed
        // here.
        zoomOutHorizontal();
        zoomOutVertical();
    }

    private final EcgView view;
}
