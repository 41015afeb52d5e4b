/*
 * Keeps stored ECG recordings consistent in the background. The constructor loads the session,
 * takes the store's pending records and, if there are any, starts a thread named Repair on
 * repairTask. A repair pass walks the pending list: it merges a DATA_READY record's separate index
 * file into its data file and marks it INDEXED, then runs RecordAnalyzer on INDEXED records whose
 * uploadStatus is below 41, setting 42 when analysis fails. Records at 41 or above then have their
 * data, header and index files deleted, and their row is removed once data and header are gone.
 * The running flag is shared with the worker, and stop() clears it.
 */
package com.calnenex.osdk;

import com.dallatec.storage.BinaryFileWriter;
import com.dallatec.storage.CachedReader;
import com.dallatec.storage.EcgSource;
import com.dallatec.storage.error.MissingIndexException;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;
import com.calnenex.analysis.RecordAnalyzer;
import com.calnenex.db.EcgRecord;
import com.calnenex.db.RecordDao;
import com.calnenex.db.ValueConverter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RecordRepairManager {
    /**
     * Record states. This class changes only DATA_READY and INDEXED records and filters on
     * UPLOADED; it keeps uploadStatus 41 or above as a separate failure mark, and 42 is the value
     * it sets itself.
     */
    public static final int STATUS_CREATED = 10;
    public static final int STATUS_DATA_READY = 11;
    public static final int STATUS_INDEXED = 12;
    public static final int STATUS_UPLOADING = 21;
    public static final int STATUS_UPLOADED = 22;

    /**
     * Filled in the constructor from store.getPendingRecords(); the passes below walk it in order
     * and treat each element as an EcgRecord.
     */
    ArrayList pending;
    /**
     * Base directory handed to EcgRecord's path getters to find a record's data, header and index
     * files.
     */
    String dirPath;

    private UserSession statusReporter;
    RecordDao store = null;
    private Thread worker;

    /**
     * Set before a worker starts, so a second start is skipped while it is true; each loop checks
     * it before the next record, and stop() clears it.
     */
    AtomicBoolean running = new AtomicBoolean(false);

    Runnable repairTask = new RepairRunnable(this);

    /**
     * The store must be non-null, because getPendingRecords is called on it. statusReporter.load()
     * runs before the pending list is read. An empty list starts no thread and leaves running
     * false.
     */
    public RecordRepairManager(String dirPath, RecordDao store, UserSession statusReporter) {
        this.store = store;
        this.dirPath = dirPath;
        this.statusReporter = statusReporter;
        statusReporter.load();

        this.pending = store.getPendingRecords();
        if (pending.size() > 0) {
            if(!running.get()) {
                running.set(true);
                this.worker = new Thread(repairTask, "Repair");
                this.worker.start();
            }

        }
    }

    /**
     * Keeps only the records for the given package whose state equals STATUS_UPLOADED, in the
     * store's order; the result is empty when none match.
     */
    private ArrayList getUploadedRecords(String osdkPackageName) {
        ArrayList records = store.getRecords(osdkPackageName);
        ArrayList uploadeds = new ArrayList();

        for (Object object : records) {
            EcgRecord r = (EcgRecord)object;

            if (r.state == STATUS_UPLOADED) {
                uploadeds.add(r);
            }
        }

        return uploadeds;
    }

    private static AtomicBoolean getRunning(RecordRepairManager manager) {
        return manager.running;
    }

    /**
     * Starts at most one worker at a time: it returns at once while running is set, and otherwise
     * sets the flag before the thread starts.
     */
    private void startRepair() {
        if(running.get()) return;

        running.set(true);

        worker = new Thread(repairTask, "Repair");
        worker.start();
    }

    /**
     * One full pass over mgr.pending in list order, repairing first and then purging. The pass
     * sleeps one second after every entry, including null entries and the last one, so five
     * records take at least five seconds. When running is cleared, the loop stops before the next
     * record, but the purge below still runs.
     */
    static void repairAndPurge(RecordRepairManager mgr) {
        for (Object object : mgr.pending) {
            EcgRecord r = (EcgRecord)object;
            if (! mgr.running.get()) {
                break;
            }

            if (r != null) {
                // rebuildIndex sets the state to INDEXED when it can read the data file back, so
                // the check below can analyze the same record in this iteration.
                if (r.state == STATUS_DATA_READY) {
                    mgr.rebuildIndex(r);
                    mgr.store.update(r);
                }

                // validateRecord sets uploadStatus to 42 when analysis throws, so a record that
                // fails here is also deleted by the purge later in this same call.
                if (r.uploadStatus < 41
                    && r.state == STATUS_INDEXED) {
                    mgr.validateRecord(r);
                }
            }

            // An interrupt only cuts the current pause short and is logged; the loop goes on.
            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        ArrayList<EcgRecord> failed = new ArrayList<EcgRecord>();
        ArrayList<EcgRecord> pending = mgr.pending;

        for (EcgRecord r : pending) {
            if (r.uploadStatus >= 41) {
                failed.add(r);
            }
        }

        for (EcgRecord r : failed) {
            if (r.uploadStatus >= 41) {
                // The deletion flags start true, so a file that is already gone counts as deleted;
                // only a failed delete() of an existing file makes a flag false.
                String dataPath = mgr.getDataPath(r);
                File dataFile = new File(dataPath);
                boolean deleteData = true;
                if (dataFile.exists()) {
                    deleteData = dataFile.delete();
                }

                String headerPath = r == null ? null : r.getHeaderPath(mgr.dirPath);
                File headerFile = new File(headerPath);
                boolean deleteHeader = true;
                if (headerFile.exists()) {
                    deleteHeader = headerFile.delete();
                }

                // The index file is deleted as well, but whether that succeeds does not decide if
                // the row is removed.
                String indexPath = r == null ? null : r.getIndexPath(mgr.dirPath);
                File indexFile = new File(indexPath);
                if (indexFile.exists()) {
                    indexFile.delete();
                }

                // The row is removed only when both data and header are gone; if either delete
                // fails, the row stays in the store with its uploadStatus unchanged.
                if (deleteData && deleteHeader) {
                    mgr.store.delete(r.id);
                }
            }
        }
    }

    /**
     * Runs the same two phases as repairAndPurge on this instance's fields: the repair loop paced
     * one second per record, then deletion of the files and rows of records at uploadStatus 41 or
     * above.
     */
    private void repairAll() {
        for (Object object : pending) {
            EcgRecord r = (EcgRecord)object;
            if (! running.get()) {
                break;
            }

            if (r != null) {
                if (r.state == STATUS_DATA_READY) {
                    rebuildIndex(r);
                    store.update(r);
                }

                if (r.uploadStatus < 41
                    && r.state == STATUS_INDEXED) {
                    validateRecord(r);
                }
            }

            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        ArrayList<EcgRecord> failed = new ArrayList<EcgRecord>();

        for (EcgRecord r : (ArrayList<EcgRecord>) pending) {
            if (r.uploadStatus >= 41) {
                failed.add(r);
            }
        }

        for (EcgRecord r : failed) {
            if (r.uploadStatus >= 41) {
                String dataPath = getDataPath(r);
                File dataFile = new File(dataPath);
                boolean deleteData = true;
                if (dataFile.exists()) {
                    deleteData = dataFile.delete();
                }

                String headerPath = r == null ? null : r.getHeaderPath(dirPath);
                File headerFile = new File(headerPath);
                boolean deleteHeader = true;
                if (headerFile.exists()) {
                    deleteHeader = headerFile.delete();
                }

                String indexPath = r == null ? null : r.getIndexPath(dirPath);
                File indexFile = new File(indexPath);
                if (indexFile.exists()) {
                    indexFile.delete();
                }

                if (deleteData && deleteHeader) {
                    store.delete(r.id);
                }
            }
        }
    }

    /**
     * Purge phase only: it deletes the files of each pending record at uploadStatus 41 or above,
     * and removes its row when both the data and header deletes succeed.
     */
    private void purgeFailedRecords() {
        ArrayList<EcgRecord> failed = new ArrayList<EcgRecord>();
        for (EcgRecord r : (ArrayList<EcgRecord>) pending) {
            if (r.uploadStatus >= 41) {
                failed.add(r);
            }
        }

        for (EcgRecord r : failed) {
            if (r.uploadStatus >= 41) {
                String dataPath = getDataPath(r);
                File dataFile = new File(dataPath);
                boolean deleteData = true;
                if (dataFile.exists()) {
                    deleteData = dataFile.delete();
                }

                String headerPath = r == null ? null : r.getHeaderPath(dirPath);
                File headerFile = new File(headerPath);
                boolean deleteHeader = true;
                if (headerFile.exists()) {
                    deleteHeader = headerFile.delete();
                }

                String indexPath = r == null ? null : r.getIndexPath(dirPath);
                File indexFile = new File(indexPath);
                if (indexFile.exists()) {
                    indexFile.delete();
                }

                if (deleteData && deleteHeader) {
                    store.delete(r.id);
                }
            }
        }
    }

    /**
     * Repairs a single record. A DATA_READY record has its index merged into the data file, its
     * serial number and start time read, and is stored. Unless its uploadStatus is 41 or above, or
     * its state is still not INDEXED, it is then analyzed, and a failed analysis sets uploadStatus
     * to 42.
     */
    private void repairRecord(EcgRecord indexedRecord) {
        if (indexedRecord == null) {
            return;
        }

        if (indexedRecord.state == STATUS_DATA_READY) {
            String dataPath = getDataPath(indexedRecord);
            try {
                File dataFile = new File(dataPath);
                if (! dataFile.exists()) {
                    throw new MissingIndexException(dataFile);
                }

                // The index file sits beside the data file: everything after the last '.' is
                // replaced, so rec/7.dat becomes rec/7.index.
                String indexPath = dataPath.subSequence(0, dataPath.lastIndexOf('.')) + ".index";
                File indexFile = new File(indexPath);
                if (! indexFile.exists()) {
                    throw new MissingIndexException(indexFile);
                }

                CachedReader reader = new CachedReader();
                reader.open(dataPath);
                // Only the offset of the frame-count field is taken from the reader, and the
                // reader is closed before the writer opens the same file.
                int beatIndexStartOffset = reader.frameCountOffset;
                reader.close();

                long indexFileSize = indexFile.length();
                short indexCount = (short) (indexFileSize / 4L);

                // Write the index count at its offset, then append the separate index file to the data file
                BinaryFileWriter writer = new BinaryFileWriter();
                writer.openFile(dataFile);
                writer.seek(beatIndexStartOffset);
                writer.writeShort(indexCount);

                BinaryFileWriter fileReader = new BinaryFileWriter();
                fileReader.openFile(indexFile);
                long availableData = fileReader.size();
                long offset = 0;
                while (offset < availableData) {
                    byte[] buffer = new byte[1024];
                    int length = fileReader.read(buffer);
                    if (length == -1) {
                        break;
                    }

                    offset += length;

                    writer.writeBytesLength(buffer, length);
                    writer.flush();
                }

                fileReader.close();
                fileReader.delete();

                writer.close();
            }
            catch (UnknownFileException e) {
                e.printStackTrace();
            }
            catch (UnsupportedVersionException e) {
                e.printStackTrace();
            }
            catch (MissingIndexException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            // This read runs even when the merge above failed; in that case the state becomes
            // INDEXED only if the data file can still be read.
            try {
                CachedReader reader = new CachedReader();
                reader.open(dataPath);
                EcgSource ecgSource = reader.getEcgSource();
                indexedRecord.serialNumber = new String(ecgSource.proName).trim();
                indexedRecord.startTime = ValueConverter.convert(ecgSource.startDate + "");
                // The mean heart rate and the beat count come from RecordAnalyzer, which runs next.

                indexedRecord.state = STATUS_INDEXED;

                reader.close();
            }
            catch (UnknownFileException e) {
                e.printStackTrace();
            }
            catch (UnsupportedVersionException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            store.update(indexedRecord);
            store.update(indexedRecord);
        }

        // Records already marked 41 or above are not analyzed again.
        if (indexedRecord.uploadStatus >= 41) {
            return;
        }

        if (indexedRecord.state != STATUS_INDEXED) {
            return;
        }

        if (indexedRecord != null) {
            boolean success = true;
            try {
                RecordAnalyzer.analyze(indexedRecord, dirPath);
                store.update(indexedRecord);
            }
            catch (UnknownFileException e) {
                e.printStackTrace();
                success = false;
            }
            catch (UnsupportedVersionException e) {
                e.printStackTrace();
                success = false;
            }
            catch (IOException e) {
                e.printStackTrace();
                success = false;
            }

            if (! success) {
                indexedRecord.uploadStatus = 42;
                store.update(indexedRecord);
            }
        }

        return;
    }

    /**
     * Repair phase only, without the purge: the same per-record steps, paced one second apart and
     * stopped early when running is cleared.
     */
    private void repairPending() {
        for (EcgRecord r : (ArrayList<EcgRecord>) pending) {
            if (! running.get()) {
                break;
            }

            if (r != null) {
                if (r.state == STATUS_DATA_READY) {
                    rebuildIndex(r);
                    store.update(r);
                }

                if (r.uploadStatus < 41
                    && r.state == STATUS_INDEXED) {
                    validateRecord(r);
                }
            }

            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes one record's files and removes its row when its uploadStatus is 41 or above; below
     * that, it does nothing. A null argument throws at the first field read.
     */
    private void purgeRecord(EcgRecord failedRecord) {
        if (failedRecord.uploadStatus >= 41) {
            String dataPath = getDataPath(failedRecord);
            File dataFile = new File(dataPath);
            boolean deleteData = true;
            if (dataFile.exists()) {
                deleteData = dataFile.delete();
            }

            String headerPath = failedRecord == null ? null : failedRecord.getHeaderPath(dirPath);
            File headerFile = new File(headerPath);
            boolean deleteHeader = true;
            if (headerFile.exists()) {
                deleteHeader = headerFile.delete();
            }

            String indexPath = failedRecord == null ? null : failedRecord.getIndexPath(dirPath);
            File indexFile = new File(indexPath);
            if (indexFile.exists()) {
                indexFile.delete();
            }

            if (deleteData && deleteHeader) {
                store.delete(failedRecord.id);
            }
        }
    }

    private String getDirPath() {
        return dirPath;
    }

    /**
     * Clears running so a pass ends before its next record; the thread is not interrupted, so a
     * pause or file operation already under way finishes first. After this, startRepair can start
     * a new thread.
     */
    public final void stop() {
        running.set(false);
        this.worker = null;
    }

    private String getHeaderPath(EcgRecord r) {
        if (r == null) {
            return null;
        }

        return r.getHeaderPath(this.dirPath);
    }

    private String getIndexPath(EcgRecord r) {
        if (r == null) {
            return null;
        }

        return r.getIndexPath(this.dirPath);
    }

    /**
     * Collects the pending records with uploadStatus 41 or above, in list order; the result is
     * empty when none qualify.
     */
    private ArrayList getFailedRecords() {
        ArrayList<EcgRecord> failed = new ArrayList<EcgRecord>();
        for (EcgRecord r : (ArrayList<EcgRecord>) pending) {
            if (r.uploadStatus >= 41) {
                failed.add(r);
            }
        }

        return failed;
    }

    /**
     * Merges the separate index file into the data file, then refreshes serial number and start
     * time from the file. Each step's errors are only logged, and the record is stored whatever the
     * outcome.
     */
    final void rebuildIndex(EcgRecord indexedRecord) {
        // The same path is used to open the data file, to derive the index path and, in the second
        // step, to read the data file back.
        String dataPath = getDataPath(indexedRecord);
        try {
            File dataFile = new File(dataPath);
            if (! dataFile.exists()) {
                throw new MissingIndexException(dataFile);
            }

            // A data path without '.' makes lastIndexOf return -1, so subSequence throws
            // StringIndexOutOfBoundsException, which none of the catches below handle.
            String indexPath = dataPath.subSequence(0, dataPath.lastIndexOf('.')) + ".index";
            File indexFile = new File(indexPath);
            if (! indexFile.exists()) {
                throw new MissingIndexException(indexFile);
            }

            CachedReader reader = new CachedReader();
            reader.open(dataPath);
            int beatIndexStartOffset = reader.frameCountOffset;
            reader.close();

            long indexFileSize = indexFile.length();
            // Each index entry is taken as 4 bytes, and the count is narrowed to short: a 400-byte
            // file gives 100, and a 131072-byte file gives 32768, which the cast wraps to -32768.
            short indexCount = (short) (indexFileSize / 4L);

            // Write the index count at its offset, then append the separate index file to the data file
            BinaryFileWriter writer = new BinaryFileWriter();
            // The finally blocks close the index reader and the data writer even when a step
            // throws, before the catches below log the error.
            try {
            writer.openFile(dataFile);
            writer.seek(beatIndexStartOffset);
            writer.writeShort(indexCount);

            BinaryFileWriter fileReader = new BinaryFileWriter();
            try {
            fileReader.openFile(indexFile);
            long availableData = fileReader.size();
            long offset = 0;
            // Copies in 1 KB chunks until the size read at open has been copied or read returns
            // -1, and flushes after every chunk.
            while (offset < availableData) {
                byte[] buffer = new byte[1024];
                int length = fileReader.read(buffer);
                if (length == -1) {
                    break;
                }

                offset += length;

                writer.writeBytesLength(buffer, length);
                writer.flush();
            }

            } finally { fileReader.close(); }
            fileReader.delete();

            } finally { writer.close(); }
        }
        catch (UnknownFileException e) {
            e.printStackTrace();
        }
        catch (UnsupportedVersionException e) {
            e.printStackTrace();
        }
        catch (MissingIndexException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // Runs whether or not the merge succeeded. The state becomes INDEXED only if the source
        // and both fields are read without an exception; otherwise the record keeps its earlier
        // state.
        try {
            CachedReader reader = new CachedReader();
            reader.open(dataPath);
            try {
            EcgSource ecgSource = reader.getEcgSource();
            // trim() drops leading and trailing characters up to U+0020, so NUL or space padding
            // around the name is removed.
            indexedRecord.serialNumber = new String(ecgSource.proName).trim();
            indexedRecord.startTime = ValueConverter.convert(ecgSource.startDate + "");
            // The mean heart rate and the beat count come from RecordAnalyzer, which runs next.

            indexedRecord.state = STATUS_INDEXED;

            } finally { reader.close(); }
        }
        catch (UnknownFileException e) {
            e.printStackTrace();
        }
        catch (UnsupportedVersionException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // The record is stored whatever the outcome, so a failed rebuild leaves it stored as
        // STATUS_DATA_READY.
        store.update(indexedRecord);
    }

    final String getDataPath(EcgRecord r) {
        if (r == null) {
            return null;
        }

        return r.getDataPath(this.dirPath);
    }

    /**
     * Ignores null. Runs RecordAnalyzer on the record's files under dirPath and stores the result.
     * On one of the listed exceptions, the record is stored with uploadStatus 42, which makes the
     * purge delete it. Any other runtime exception is not caught and reaches the caller.
     */
    final void validateRecord(EcgRecord indexedRecord) {
        if (indexedRecord == null) {
            return;
        }

        boolean success = true;
        try {
            RecordAnalyzer.analyze(indexedRecord, dirPath);
            store.update(indexedRecord);
        }
        catch (UnknownFileException e) {
            e.printStackTrace();
            success = false;
        }
        catch (UnsupportedVersionException e) {
            e.printStackTrace();
            success = false;
        }
        catch (IOException e) {
            e.printStackTrace();
            success = false;
        }

        // 42 marks the record as failed so it is purged later
        if (! success) {
            indexedRecord.uploadStatus = 42;
            store.update(indexedRecord);
        }
    }
}
