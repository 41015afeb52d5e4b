/*
 * Tick listener whose onTick does nothing, so ticks delivered to it have no effect.
 */
package com.calnenex.osdk;

import com.b.c.recording.EcgDisplayReader.TickListener;

final class IdleListener implements TickListener {
    final OsdkCore client;

    IdleListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void onTick() {
    }
}
