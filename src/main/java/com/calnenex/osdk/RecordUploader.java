/*
 * A polling loop: while running is true, uploadTask calls uploadRound, then sleeps ROUND_MILLIS.
 * uploadRound picks the account (pendingInfo under lock, else the stored session user) and walks
 * that user's rows. It sends each eligible row through upload, which marks the row uploading,
 * builds an UploadRequest from its fields and the file bytes, and stores the final state from the
 * response. The listener hears every attempt's outcome. The loop exits at once unless running is
 * true when it starts.
 */
package com.calnenex.osdk;

import com.calnenex.db.DbHelper;
import com.calnenex.db.EcgRecord;
import com.calnenex.db.UserAccount;
import com.calnenex.osdk.net.http.HttpClient;
import com.calnenex.osdk.net.request.UploadRequest;
import com.calnenex.osdk.net.response.RegisterResponse;
import com.calnenex.osdk.net.response.ResponseParser;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uploads the logged-in user's finished, analysed records (state 12) on its thread ("upload"),
 * every few seconds while running: state 21 while a record is sent, 22 once the server has it,
 * back to 12 to try again later when it did not take it.
 */
final class RecordUploader {
    static final long ROUND_MILLIS = 2000L;

    interface UploadListener {
        void onUploaded(EcgRecord record, boolean success);
    }

    /**
     * Checked before each round and before each record, so after stop no further record is
     * started.
     */
    final AtomicBoolean running = new AtomicBoolean(false);
    Thread thread;
    /**
     * Guards only the reads and writes of pendingInfo.
     */
    final Object lock = new Object();
    /** The account whose records go up; the session's logged-in user when null. */
    UserAccount pendingInfo;
    final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            while (running.get()) {
                uploadRound();
                try {
                    Thread.sleep(ROUND_MILLIS);
                } catch (InterruptedException e) {
                    // An interrupt from stop during the sleep ends the loop here.
                    return;
                }
            }
        }
    };

    private final String dir;
    private final DbHelper database;
    private final HttpClient http;
    private final UserSession session;
    private final UploadListener listener;

    RecordUploader(String dir, DbHelper database, HttpClient http, UserSession session, UploadListener listener) {
        this.dir = dir;
        this.database = database;
        this.http = http;
        this.session = session;
        this.listener = listener;
    }

    void stop() {
        // running is cleared first so the loop sees it. The thread is then interrupted to cut the
        // sleep short, and nulled so a second stop interrupts nothing.
        running.set(false);
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    void uploadRound() {
        UserAccount user;
        synchronized (lock) {
            user = pendingInfo != null ? pendingInfo : session.getUser();
        }
        // Without a user id there is nothing to upload this round.
        if (user == null || user.isEmpty()) {
            return;
        }
        for (EcgRecord record : database.queryByUser(user.userId)) {
            if (!running.get()) {
                return;
            }
            // Only complete rows (state 12) that are not failed (uploadStatus below 41) and are
            // analysed (rrCount set) go up. Rows at 21 or 22 are skipped, so an uploaded record is
            // not sent again.
            if (record.state != RecordRepairManager.STATUS_INDEXED || record.uploadStatus >= 41 || record.rrCount == null) {
                continue;
            }
            boolean success = upload(user, record);
            if (listener != null) {
                listener.onUploaded(record, success);
            }
        }
    }

    private boolean upload(UserAccount user, EcgRecord record) {
        File file = new File(record.getDataPath(dir));
        // A missing data file fails without touching the row's state.
        if (!file.exists()) {
            return false;
        }
        record.state = RecordRepairManager.STATUS_UPLOADING;
        // The row is saved as uploading before the request is sent.
        database.update(record);
        // The response starts at status 0 and code 0, so any exception while building or sending
        // leaves it a failure.
        RegisterResponse response = new RegisterResponse(new ResponseParser());
        try {
            UploadRequest request = new UploadRequest();
            request.userId = user.userId;
            request.openId = user.openId;
            request.recordId = record.id;
            request.startTime = record.startTime;
            request.duration = record.duration;
            request.deviceModel = record.deviceModel;
            request.serialNumber = record.serialNumber;
            request.meanRate = record.rrCount;
            request.normalRatePercent = record.rrInterval;
            // heartRate holds the off-rhythm share, and the server gets its complement: "12" sends
            // "88". A null or non-numeric value throws, and the attempt fails.
            request.normalRhythmPercent = String.valueOf(100 - Integer.parseInt(record.heartRate));
            request.data = read(file);
            http.execute(request, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success needs both HTTP 200 and body code 200.
        boolean success = response.getStatusCode() == 200 && response.isSuccess();
        // A failed row returns to 12, so a later round tries it again.
        record.state = success ? RecordRepairManager.STATUS_UPLOADED : RecordRepairManager.STATUS_INDEXED;
        database.update(record);
        return success;
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until the end of the stream. try-with-resources closes the stream even when
            // reading throws.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
