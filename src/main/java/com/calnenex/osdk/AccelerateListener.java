/*
 * Forwards acceleration readings from the collector to the client's record callback: the composite
 * and two axis values as one call, and the single vector value as another. With no callback set,
 * the readings are dropped.
 */
package com.calnenex.osdk;

import com.dallatec.collect.device.listener.AccelerateObserver;

final class AccelerateListener implements AccelerateObserver {
    final OsdkCore client;

    AccelerateListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void onAccelerate(short compositeAccelerate, short accelerataX, short accelerataY) {
        if(this.client.m_RecordCb != null) {
            this.client.m_RecordCb.addAccelerate(compositeAccelerate, accelerataX, accelerataY);
        }
    }

    @Override
    public final void onAccelerateVector(float accelerateVector) {
        if(this.client.m_RecordCb != null) {
            this.client.m_RecordCb.addAccelerateVector(accelerateVector);
        }
    }
}
