package com.calnenex.osdk;

import com.calnenex.db.EcgRecord;

import java.io.File;

/**
 * Hears the uploads: once the server holds a record, its cached files are no longer needed and
 * are deleted (the row stays, marked uploaded).
 */
final class Uploader implements RecordUploader.UploadListener {
    final OsdkCore client;

    Uploader(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public void onUploaded(EcgRecord record, boolean success) {
        String dir = this.client.strCacheDir;
        if (!success || dir == null) {
            return;
        }
        new File(record.getDataPath(dir)).delete();
        new File(record.getIndexPath(dir)).delete();
        new File(record.getHeaderPath(dir)).delete();
    }
}
