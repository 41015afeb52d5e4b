/*
 * Analyzes one finished record, stores it and reports its statistics to the callback, then removes
 * the record from the client through OsdkCore.removeRecordFor, whether or not the analysis
 * succeeded. If analysis or the store update throws, the record is stored with uploadStatus 42 and
 * the callback gets null statistics. Exceptions after the update, including ones from the
 * callback, are only logged.
 */
package com.calnenex.osdk;

import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;
import com.calnenex.analysis.RecordAnalyzer;
import com.calnenex.db.EcgRecord;

import java.io.IOException;

final class RecordUploadTask implements Runnable {
    private final EcgRecord record;
    private final EcgOpenApiCallback.RecordCallback callback;
    final OsdkCore client;
    private final long recordId;

    RecordUploadTask(OsdkCore osdkCore, EcgRecord record, EcgOpenApiCallback.RecordCallback callback, long recordId) {
        this.client = osdkCore;
        this.record = record;
        this.callback = callback;
        this.recordId = recordId;
    }

    @Override
    public final void run() {
        boolean success = false;
        try {
            RecordAnalyzer.analyze(this.record, this.client.strCacheDir);
            this.client.dbHelper.update(this.record);
            success = true;
            if(this.callback != null) {
                int cntRR = Integer.valueOf(this.record.rrCount).intValue();
                int HR = Integer.valueOf(this.record.heartRate).intValue();
                int RRI = Integer.valueOf(this.record.rrInterval).intValue();
                // With no RR intervals, both the interval and the rate are sent as 0; otherwise
                // the rate sent is 100 minus the stored heartRate, so a stored 28 is sent as 72.
                if(cntRR <= 0) {
                    RRI = 0;
                    HR = 0;
                }else{
                    HR = 100 - HR;
                }
                this.callback.recordStatistics(new StringBuilder(String.valueOf(this.recordId)).toString(), cntRR, RRI, HR);
            }
            RecordUploader.UploadListener osdkLogUploader = this.client.iUploadListener;
        }catch(UnknownFileException e) {
            e.printStackTrace();
        }catch(UnsupportedVersionException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }catch(Exception e) {
            e.printStackTrace();
        }
        if (!success) {
            this.record.uploadStatus = 42;
            this.client.dbHelper.update(this.record);
            if (this.callback != null) {
                this.callback.recordStatistics(null, 0, 0, 0);
            }
        }
        // The record is removed on both paths, after its status has been stored.
        OsdkCore.removeRecordFor(this.client, this.record);
    }
}
