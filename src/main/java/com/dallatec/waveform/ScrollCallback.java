/*
 * Links the ScrollController to the view: it reports the view's pixels per second as the speed and
 * adds each scrolled pixel amount to pendingScrollX, which drawFrame applies on its next pass.
 */
package com.dallatec.waveform;

import com.dallatec.measure.ScrollController;

final class ScrollCallback implements ScrollController.ScrollCallback {

    final EcgView view;

    ScrollCallback(EcgView view) {
        this.view = view;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public float getSpeed() {
        return view.data.display.getPixelsPerSecond();
    }

    @Override
    public void scrollBy(float pixel) {
    	view.pendingScrollX += pixel;
    }

    @Override
    public void onScrollStop() {
    }

    @Override
    public void onScrollPause() {
    	
    }
}
