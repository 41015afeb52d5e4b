package com.calnenex.osdk;

import com.b.c.recording.ChunkInfo;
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
    public final void onRecord(ChunkInfo e) {
        // Chunks are passed on with STATUS_DATA_READY; chunk ends use STATUS_INDEXED in onChunkEnd.
        OsdkCore.updateRecordFor(this.client, this.client.metaRecordId, e, RecordRepairManager.STATUS_DATA_READY);
    }

    @Override
    public final void onRecord(SessionInfo sessionInfo) {
        if(this.client.m_RecordCb != null) {
            this.client.m_RecordCb.recordStart(new StringBuilder(String.valueOf(sessionInfo.sessionId)).toString());
        }
        // collecting is set only after the start has been reported.
        this.client.m_bCollectingData.set(true);
    }

    @Override
    public final void onChunkEnd(ChunkInfo e) {
        OsdkCore.updateRecordFor(this.client, this.client.metaRecordId, e, RecordRepairManager.STATUS_INDEXED);
    }

    @Override
    public final void onRecordEnd(final SessionInfo sessionInfo) {
        // recording is cleared before any callback runs, on both paths.
        this.client.m_bHasMeasGoingOn.set(false);
        // A null session gives the callback a null id and all-zero statistics.
        if(sessionInfo == null) {
            if(this.client.m_RecordCb != null) {
                this.client.m_RecordCb.recordEnd(null);
                this.client.m_RecordCb.recordStatistics(null, 0, 0, 0);
            }
        }else{
            if(this.client.m_RecordCb != null) {
                this.client.m_RecordCb.recordEnd(new StringBuilder(String.valueOf(sessionInfo.sessionId)).toString());
            }
            // The statistics are of the record the end was reported for (its row id is the session
            // id), filed under the recording's user. A user id that is not a number is logged and
            // leaves the session's; the remaining call still runs.
            sessionInfo.recordId = sessionInfo.sessionId;
            try {
                sessionInfo.userId = Long.parseLong(this.client.metaRecordId);
            }catch(Exception e) {
                e.printStackTrace();
            }
            OsdkCore.updateRecordStatisticsFor(this.client, this.client.m_RecordCb, sessionInfo);
        }
    }
}
