/*
 * Turns the data handler's event queue into one MED record per session. process hands each new
 * packet to handle. handle opens the file on a session-start packet, collects sample points and
 * writes a frame once sampleRate points are in, while result packets mark the current frame. stop
 * drains the queue, writes any partial second, completes the file and reports the chunk. Packet
 * handling and file state are guarded by this object's lock.
 */
package com.dallatec.collect.recording;

import com.b.c.recording.BaseRecorder;
import com.b.c.recording.ChunkInfo;
import com.b.c.recording.EventQueue;
import com.b.c.recording.RecordListener;
import com.dallatec.collect.Collector;
import com.dallatec.collect.CollectorManager;
import com.dallatec.collect.DeviceConfig;
import com.dallatec.storage.EcgSource;
import com.dallatec.storage.Lead;
import com.dallatec.storage.MedFileWriter;
import com.dallatec.storage.SessionInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Writes the SDK's cached record from the data handler's queue: when the session-start event
 * comes, the MED file &lt;session directory&gt;/&lt;session id&gt;.MED (indexed, one ECG lead of
 * kind 0, the device serial as product name) with its .index beside it; then one frame per second
 * of samples, as a kind-0 packet (FF FF, kind, big-endian length, big-endian shorts), the frame
 * flagged when an analysis result (a beat) fell in it. stop completes the file (the index merged
 * in) and reports the chunk's end and the record's end to the listener.
 */
public final class RecordWriter extends BaseRecorder {
    private RecordListener listener;
    private MedFileWriter file;
    private SessionInfo info;
    private ChunkInfo chunk;
    private final ByteArrayOutputStream second = new ByteArrayOutputStream();
    private int samplesInSecond;
    private boolean beatInSecond;
    private int sampleRate = 200;

    public RecordWriter() {
        name = "RecordWriter";
    }

    public void attach(EventQueue queue) {
        dispatch(queue);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void start() {
        // At least 1, so a zero configured rate still gives a positive frame length; it is read
        // once per start.
        sampleRate = Math.max(1, DeviceConfig.getInstance().sampleRate);
        super.start();
    }

    @Override
    public void process() {
        synchronized (this) {
            while (true) {
                packet.reset();
                long sequence = source.readSample(readIndex, packet);
                // Reading stops at an empty slot or at a sequence older than the last one handled,
                // so each pass ends where the writer has caught up.
                if (packet.isEmpty() || sequence < cursor.lastTime) {
                    return;
                }
                try {
                    // A write failure is printed and the packet still counts as read, so reading
                    // goes on.
                    handle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                cursor.lastTime = sequence;
                readIndex = (readIndex + 1) % source.getCount();
            }
        }
    }

    /** Stops reading, writes what is left and completes the record. */
    @Override
    public void stop() {
        super.stop();
        if (source != null) {
            process();
        }
        synchronized (this) {
            // With no file opened, stop reports nothing to the listener.
            if (file == null) {
                return;
            }
            try {
                try {
                    // A partial second becomes a shorter frame, for example 150 of 200 points.
                    if (samplesInSecond > 0) {
                        writeSecond();
                    }
                } finally {
                    // In finally so the file is completed even when the last frame fails.
                    file.finishFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The size is read from the first listed file after it is completed.
            chunk.size = new File(chunk.files.get(0)).length();
            file = null;
        }
        if (listener != null) {
            listener.onChunkEnd(chunk);
            listener.onRecordEnd(info);
        }
    }

    private void handle() throws IOException {
        if (packet.isNewFile()) {
            // Only a session-start packet that arrives while no file is open starts a record;
            // others are ignored.
            if (file == null && packet.data instanceof SessionInfo) {
                open((SessionInfo) packet.data);
            }
            return;
        }
        if (file == null) {
            return;
        }
        if (packet.type >= 0 && packet.type <= 2 && packet.data instanceof short[]) {
            DataOutputStream out = new DataOutputStream(second);
            for (short sample : (short[]) packet.data) {
                out.writeShort(sample);
            }
            // Each sample array counts as one point whatever its length: with three channels at
            // 200 per second, a frame holds 200 arrays, which is 1200 bytes.
            if (++samplesInSecond >= sampleRate) {
                writeSecond();
            }
        } else if (packet.type == 23 && packet.data != null) {
            beatInSecond = true;
        }
    }

    private void open(SessionInfo session) throws IOException {
        info = session;
        // The record's start time is the moment the file opens.
        info.startTime = System.currentTimeMillis();
        Collector collector = CollectorManager.getInstance().collector;
        byte[] serial = new byte[12];
        if (collector != null) {
            byte[] id = collector.getSerial().getBytes();
            // Copies up to 12 bytes of the serial; a shorter one is zero-padded and a longer one
            // is cut.
            System.arraycopy(id, 0, serial, 0, Math.min(id.length, serial.length));
        }
        EcgSource header = new EcgSource();
        header.init("MED".getBytes(), (byte) 0, serial, info.startTime, (byte) 1, new byte[1], new byte[1],
                new byte[]{0}, new byte[1], new byte[1], new byte[]{Lead.encodeRate(sampleRate)}, 0L, (byte) 1, (byte) 0);
        String base = new File(info.directory, String.valueOf(info.sessionId)).getPath();
        MedFileWriter writer = new MedFileWriter(header);
        writer.label = String.valueOf(info.sessionId);
        writer.createFile(base);
        file = writer;
        chunk = new ChunkInfo();
        chunk.startTime = info.startTime;
        chunk.sessionId = info.sessionId;
        chunk.fileName = new File(base + ".MED").getName();
        // files.get(0) must stay the .MED path, since stop reads the chunk size from it.
        chunk.files.add(base + ".MED");
        chunk.files.add(base + ".index");
        second.reset();
        samplesInSecond = 0;
        beatInSecond = false;
        if (listener != null) {
            listener.onRecord(info);
            listener.onRecord(chunk);
        }
    }

    private void writeSecond() throws IOException {
        byte[] samples = second.toByteArray();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(frame);
        out.write(new byte[]{-1, -1, 0});
        // The length is in bytes, two per short: 200 one-channel points give 400, so the frame is
        // 405 bytes.
        out.writeShort(samples.length);
        out.write(samples);
        file.writeFrame(beatInSecond);
        file.writeData(frame.toByteArray());
        file.flush();
        chunk.flushCount++;
        // Duration counts frames written, one per full or partial second.
        info.duration = chunk.flushCount;
        second.reset();
        samplesInSecond = 0;
        beatInSecond = false;
    }
}
