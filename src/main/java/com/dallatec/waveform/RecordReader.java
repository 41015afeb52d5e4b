package com.dallatec.waveform;

import com.dallatec.file.codec.PacketRecord;
import com.dallatec.storage.DumpListener;
import com.dallatec.storage.EcgFiles;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads the frames of the data's current segment and decodes them: samples (one array per sample
 * point), accelerometer packages, and a mark for every record packet at the sample where it occurs.
 */
final class RecordReader implements DumpListener {
    final EcgData data;
    final List<short[]> samples = new ArrayList<short[]>();
    final List<PackageEntry> packages = new ArrayList<PackageEntry>();
    final LinkedList marks = new LinkedList();
    long firstSample;

    RecordReader(EcgData data) {
        this.data = data;
    }

    /** Returns false when the segment could not be read. */
    boolean read() {
        samples.clear();
        packages.clear();
        marks.clear();
        int first = data.recordIndex * EcgFile.SEGMENT_SECONDS;
        firstSample = (long) (first * data.getmEcgSamplingFrequency());
        try {
            byte[] bytes = data.records.reader.readRange((short) first, (short) EcgFile.SEGMENT_SECONDS);
            EcgFiles.writeBytes(bytes, this, this, this, this, this);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSamples(short[] values) {
        samples.add(values);
    }

    @Override
    public void onStatus(short x, short y, short z) {
        packages.add(new PackageEntry(x, y, z));
    }

    @Override
    public void onRecord(PacketRecord record) {
        MarkEvent mark = new MarkEvent();
        mark.setValues(record.tag3Value, firstSample + samples.size());
        marks.add(mark);
    }

    @Override
    public void onHeartRate(short value) {
    }

    @Override
    public void onStatistics(int beats, int active, int counts, int vs, int aNum) {
    }
}
