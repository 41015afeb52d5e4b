/*
 * Passes each battery percentage reported by the collector to the client's record callback; with
 * no callback set, the value is dropped.
 */
package com.calnenex.osdk;

import com.dallatec.collect.device.listener.BatteryObserver;

final class BatteryListener implements BatteryObserver {
    final OsdkCore client;

    BatteryListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void onBattery(int percent) {
        if(this.client.m_RecordCb != null) {
            this.client.m_RecordCb.battery(percent);
        }
    }
}
