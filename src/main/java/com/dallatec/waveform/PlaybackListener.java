package com.dallatec.waveform;

import com.dallatec.measure.ZoomListener;

final class PlaybackListener implements ZoomListener {

	final EcgView view;

	PlaybackListener(EcgView waveView) {
		this.view = waveView;
	}

	@Override
	public final void zoomInHorizontal() {
		// Horizontal zoom changes how many samples fit across, so it flags an offset recalculation
		// and a redraw for the render thread.
		this.view.gestureSuppressed = true;
		EcgData data = this.view.data;
		data.display.zoomInHorizontal();
		data.onScaleChanged();
		this.view.needsOffsetRecalc = true;
		this.view.needsRedraw = true;
	}

	@Override
	public final void zoomInVertical() {
		// Vertical zoom only rescales amplitude, so the channels are re-centred at once.
		this.view.gestureSuppressed = true;
		EcgData data = this.view.data;
		data.display.zoomInVertical();
		data.onScaleChanged();
		this.view.centerOffset();
	}

	@Override
	public final void zoomOutHorizontal() {
		this.view.gestureSuppressed = true;
		EcgData data = this.view.data;
		data.display.zoomOutHorizontal();
		data.onScaleChanged();
		this.view.needsOffsetRecalc = true;
		this.view.needsRedraw = true;
	}

	@Override
	public final void zoomOutVertical() {
		this.view.gestureSuppressed = true;
		EcgData data = this.view.data;
		data.display.zoomOutVertical();
		data.onScaleChanged();
		this.view.centerOffset();
	}

	@Override
	public final void zoomInBoth() {
		this.view.gestureSuppressed = true;
		zoomInHorizontal();
		zoomInVertical();
	}

	@Override
	public final void zoomOutBoth() {
		// Each half already sets gestureSuppressed, so zoomOutBoth need not set it.
		zoomOutHorizontal();
		zoomOutVertical();
	}
}
