package com.dallatec.waveform;

import com.dallatec.measure.ScrollController;

final class DragListener implements ScrollController.ScrollCallback {

	final EcgView view;

	DragListener(EcgView waveView) {
		this.view = waveView;
	}

	@Override
	public final void onScrollStart() {
	}

	@Override
	public final void scrollBy(float distance) {
		// Scroller movement changes only the horizontal drag offset; pendingScrollY is left as it is.
		this.view.pendingScrollX = (int) (((float) this.view.pendingScrollX) + distance);
	}

	@Override
	public final void onScrollStop() {
	}

	@Override
	public final void onScrollPause() {
	}

	@Override
	public final float getSpeed() {
		// The scroll controller reads the current horizontal zoom through this.
		return this.view.data.display.getPixelsPerSecond();
	}
}
