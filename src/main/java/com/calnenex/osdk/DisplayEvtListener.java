package com.calnenex.osdk;

import com.b.c.recording.EcgDisplayReader;

/**
 * Listens to the session's display reader while the display is on. The measured values reach the
 * app through the recording's own reader; this one watches the device: when the device reports
 * that its data stopped, the device counts as lost (and a recording in progress ends).
 */
final class DisplayEvtListener implements EcgDisplayReader.Callbacks {
    final OsdkCore client;

    DisplayEvtListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public void onError() {
        OsdkCore.handleSocketEventFor(this.client, 4);
    }

    @Override
    public void onAccelMagnitude(float magnitude) {
    }

    @Override
    public void onAccel(short x, short y, short z) {
    }

    @Override
    public void onLead(short status) {
    }

    @Override
    public void onData(short[] samples) {
    }

    @Override
    public void onRate(int heartRate) {
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onQuality(short quality) {
    }

    @Override
    public void onTick() {
    }
}
