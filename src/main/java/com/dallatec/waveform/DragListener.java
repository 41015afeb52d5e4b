package com.dallatec.waveform;

import com.dallatec.measure.ScrollController;

final class DragListener implements ScrollController.ScrollCallback {

	final WaveView view;

	DragListener(WaveView waveView) {
		this.view = waveView;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onMove(float distance) {
		// Scroller movement changes only the horizontal drag offset; dragY is left as it is.
		this.view.dragX = (int) (((float) this.view.dragX) + distance);
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final float getScale() {
		// The scroll controller reads the current horizontal zoom through this.
		return this.view.renderer.zoom.getHorizontal();
	}
}
