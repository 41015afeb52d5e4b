/*
 * Passes each RR interval from the collector to the record callback's RR method when a callback is
 * set; start and stop notices are ignored.
 */
package com.calnenex.osdk;

import com.dallatec.collect.device.listener.RrObserver;

final class RespirationListener implements RrObserver {
    final OsdkCore client;

    RespirationListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void onRrStop() {
    }

    @Override
    public final void onRrInterval(int interval) {
        if(this.client.m_RecordCb != null) {
            this.client.m_RecordCb.RR(interval);
        }
    }

    @Override
    public final void onRrStart() {
    }
}
