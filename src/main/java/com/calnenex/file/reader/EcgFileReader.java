/*
 * Holds a MED file's whole ECG in memory and serves it point by point. open resets the list, takes
 * the sample rate from a collector built for the file's ECG source, then feeds all of the reader's
 * bytes to EcgFiles.writeBytes with this object as every listener. Each decoded point reaches
 * onSamples and is appended. next and close share the list and cursor under the object's lock.
 */
package com.calnenex.file.reader;

import com.dallatec.collect.CollectorFactory;
import com.dallatec.collect.DeviceConfig;
import com.dallatec.file.codec.PacketRecord;
import com.dallatec.storage.CachedReader;
import com.dallatec.storage.DumpListener;
import com.dallatec.storage.EcgFiles;
import com.dallatec.storage.EcgSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ECG of a MED file held by a CachedReader: open decodes all frames into sample points,
 * next hands them out one by one. sampleRate comes from the file's ECG lead.
 */
public final class EcgFileReader implements DumpListener {
    public String fileName;
    public CachedReader cachedReader;
    public int sampleRate = 500;
    /**
     * Every decoded point in file order. It stays in memory until close or the next open.
     */
    private final List<short[]> samples = new ArrayList<short[]>();
    private int position = 0;

    public void open() throws IOException {
        // The list is cleared before the null check, so an open without a reader leaves it empty
        // and next returns null at once.
        samples.clear();
        position = 0;
        if (cachedReader == null) {
            return;
        }
        EcgSource source = cachedReader.getEcgSource();
        // Without a source there is no config, and the rate keeps its current value: 500 at first,
        // or what an earlier open set.
        DeviceConfig config = source == null ? null : CollectorFactory.createCollector(source);
        if (config != null) {
            // A non-positive configured rate falls back to 500.
            sampleRate = config.sampleRate > 0 ? config.sampleRate : 500;
        }
        cachedReader.prepare();
        // Rewinding makes readAll start at the first frame even when the reader was read before.
        cachedReader.rewind();
        EcgFiles.writeBytes(cachedReader.readAll(), this, this, this, this, this);
    }

    /** The next sample point, or null at the end. */
    public synchronized short[] next() {
        // Position moves only when a point is handed out, so after the end it stays at the size
        // and every later call gives null.
        return position < samples.size() ? samples.get(position++) : null;
    }

    public synchronized void close() {
        samples.clear();
        position = 0;
        if (cachedReader != null) {
            try {
                cachedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With no reader left, a later open without a new one returns with an empty list.
        cachedReader = null;
        fileName = null;
    }

    @Override
    public void onSamples(short[] data) {
        samples.add(data);
    }

    /**
     * Heart rate, status, record and statistics events are ignored; only sample points are kept.
     */
    @Override
    public void onHeartRate(short hr) {
    }

    @Override
    public void onStatus(short a, short b, short c) {
    }

    @Override
    public void onRecord(PacketRecord record) {
    }

    @Override
    public void onStatistics(int a, int b, int c, int d, int e) {
    }
}
