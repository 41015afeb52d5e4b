package com.calnenex.osdk;

import com.dallatec.collect.device.RecordChunk;
import com.b.c.recording.RecordListener;
import com.dallatec.storage.SessionInfo;

/**
 * Relays the recorder's lifecycle events to OsdkCore and the record callback.
 */
final class RecordEventListener implements RecordListener {
    final OsdkCore client;

    RecordEventListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onChunk(RecordChunk e) {
        // Chunks are passed on with 11; chunk ends use 12 in onChunkEnd.
        OsdkCore.access$7600(this.client, this.client.recordId, e, 11);
    }

    @Override
    public final void onRecord(SessionInfo sessionInfo) {
        if(this.client.recordCallback != null) {
            this.client.recordCallback.recordStart(new StringBuilder(String.valueOf(sessionInfo.sessionId)).toString());
        }
        // collecting is set only after the start has been reported.
        this.client.collecting.set(true);
    }

    @Override
    public final void onChunkEnd(RecordChunk e) {
        OsdkCore.access$7600(this.client, this.client.recordId, e, 12);
    }

    @Override
    public final void onRecordEnd(final SessionInfo sessionInfo) {
        // recording is cleared before any callback runs, on both paths.
        this.client.recording.set(false);
        // A null session gives the callback a null id and all-zero statistics.
        if(sessionInfo == null) {
            if(this.client.recordCallback != null) {
                this.client.recordCallback.recordEnd(null);
                this.client.recordCallback.recordStatistics(null, 0, 0, 0);
            }
        }else{
            if(this.client.recordCallback != null) {
                this.client.recordCallback.recordEnd(new StringBuilder(String.valueOf(sessionInfo.sessionId)).toString());
            }
            // If recordId is not a valid long, the error is logged and the session keeps its
            // previous recordId; the remaining call still runs.
            try {
                sessionInfo.recordId = Long.parseLong(this.client.recordId);
            }catch(Exception e) {
                e.printStackTrace();
            }
            OsdkCore.access$11400(this.client, this.client.recordCallback, sessionInfo);
        }
    }
}
