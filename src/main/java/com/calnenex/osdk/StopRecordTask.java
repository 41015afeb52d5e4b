package com.calnenex.osdk;

import com.dallatec.collect.recording.RecordWriter;

/**
 * Ends the record writer off the caller's thread: the record file is completed, and the writer
 * then reports the end of its chunk and of the record.
 */
final class StopRecordTask implements Runnable {
    final OsdkCore client;

    StopRecordTask(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void run() {
        RecordWriter writer = this.client.recordWriter;
        if (writer != null) {
            writer.stop();
        }
    }
}
