package com.calnenex.osdk;

import java.io.IOException;

/**
 * Starts a recording only if the device is online.
 */
final class RecordStartTask implements Runnable {
    private final EcgOpenApiHelper.RECORD_MODE mode;
    private final EcgOpenApiCallback.RecordCallback callback;
    final OsdkCore client;

    RecordStartTask(OsdkCore osdkCore, EcgOpenApiHelper.RECORD_MODE mode, EcgOpenApiCallback.RecordCallback callback) {
        this.client = osdkCore;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The device answers when its data keeps coming (within the last three seconds).
        if(this.client.iApiCore.collector.isOnline()) {
            // Argument and I/O failures are logged and reported to the callback as a failed start.
            try {
                this.client.startRecording(this.mode, this.callback);
            } catch(IllegalArgumentException | IOException e) {
                e.printStackTrace();
                this.callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NO_RESPOND);
            }
        }else{
            this.callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NO_RESPOND);
        }
    }
}
