/*
 * Forwards each heart rate from the collector to the client's record callback when one is set;
 * heart-rate reset notices are ignored.
 */
package com.calnenex.osdk;

import com.dallatec.collect.device.listener.HeartRateObserver;

final class HeartRateListener implements HeartRateObserver {
    final OsdkCore client;

    HeartRateListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void onHeartRateReset() {
    }

    @Override
    public final void onHeartRate(int hr) {
        if(this.client.m_RecordCb != null) {
            this.client.m_RecordCb.heartRate(hr);
        }
    }
}
