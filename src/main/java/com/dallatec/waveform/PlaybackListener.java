package com.dallatec.waveform;

import com.dallatec.measure.ZoomListener;

final class PlaybackListener implements ZoomListener {

	final WaveView view;

	PlaybackListener(WaveView waveView) {
		this.view = waveView;
	}

	@Override
	public final void zoomInHorizontal() {
		// Horizontal zoom changes how many samples fit across, so it flags a relayout and a grid
		// redraw instead of a plain redraw.
		this.view.scaleChanged = true;
		WaveRenderer renderer = this.view.renderer;
		renderer.zoom.increaseHorizontal();
		renderer.update();
		renderer.updateLayout();
		this.view.needsRelayout = true;
		this.view.needsGridRedraw = true;
	}

	@Override
	public final void zoomInVertical() {
		// Vertical zoom only rescales amplitude, so a redraw is enough.
		this.view.scaleChanged = true;
		WaveRenderer renderer = this.view.renderer;
		renderer.zoom.increaseVertical();
		renderer.update();
		this.view.requestRedraw();
	}

	@Override
	public final void zoomOutHorizontal() {
		this.view.scaleChanged = true;
		WaveRenderer renderer = this.view.renderer;
		renderer.zoom.decreaseHorizontal();
		renderer.update();
		renderer.updateLayout();
		this.view.needsRelayout = true;
		this.view.needsGridRedraw = true;
	}

	@Override
	public final void zoomOutVertical() {
		this.view.scaleChanged = true;
		WaveRenderer renderer = this.view.renderer;
		renderer.zoom.decreaseVertical();
		renderer.update();
		this.view.requestRedraw();
	}

	@Override
	public final void zoomIn() {
		this.view.scaleChanged = true;
		zoomInHorizontal();
		zoomInVertical();
	}

	@Override
	public final void zoomOut() {
		// Each half already sets scaleChanged, so zoomOut need not set it.
		zoomOutHorizontal();
		zoomOutVertical();
	}
}
