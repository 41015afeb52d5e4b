/*
 * Reports a progress outcome to the owning DeviceCollector's handler as message 1002, with arg1
 * set to 2 on failure and 1 on success; nothing is sent while the handler is null.
 */
package com.dallatec.device;

import com.dallatec.service.callback.ProgressListener;

final class HandlerNotifier implements ProgressListener {

    @Override
    public void onFailure() {
        if (owner.handler != null) {
            owner.handler.obtainMessage(1002, 2, 0).sendToTarget();
        }
    }

    @Override
    public void onSuccess() {
        if (owner.handler != null) {
            owner.handler.obtainMessage(1002, 1, 0).sendToTarget();
        }
    }
    final DeviceCollector owner;

    HandlerNotifier(DeviceCollector deviceCollector) {
        owner = deviceCollector;
    }
}
