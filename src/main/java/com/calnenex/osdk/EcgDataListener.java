/*
 * Converts each block of raw ECG samples through OsdkCore.uvDataFor and hands the result to the
 * record callback when one is set.
 */
package com.calnenex.osdk;

import com.dallatec.collect.device.listener.EcgObserver;

final class EcgDataListener implements EcgObserver {
    final OsdkCore client;

    EcgDataListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void onEcgData(short[] sampleArr) {
        if(this.client.m_RecordCb != null) {
            this.client.m_RecordCb.ecg(OsdkCore.uvDataFor(this.client, sampleArr));
        }
        // The tick runs for every block, even when no callback is set and the samples are not
        // converted.
        OsdkCore.onTickFor(this.client);
    }
}
