package com.calnenex.analysis;

import com.calnenex.db.EcgRecord;
import com.dallatec.file.codec.EncodeWriter;
import com.dallatec.storage.CachedReader;
import com.dallatec.storage.EcgSource;
import com.dallatec.storage.Lead;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Works out a cached record's figures from its MED file: the R peaks of the ECG (kind-0 packets)
 * give the RR intervals, and from them the mean heart rate, the share of intervals whose rate is
 * normal (60..100 per minute) and the share off the rhythm (more than 15% from the interval
 * before). The figures go into the record as {@link EcgRecord} describes.
 */
public final class RecordAnalyzer {
    private RecordAnalyzer() {
    }

    public static void analyze(EcgRecord record, String dir) throws UnknownFileException,
            UnsupportedVersionException, java.io.IOException {
        CachedReader reader = new CachedReader();
        reader.open(record.getDataPath(dir));
        byte[] data;
        int rate;
        try {
            EcgSource header = reader.getEcgSource();
            int code = header.serialCodes.length > 0 ? header.serialCodes[0] & 0xff : 2;
            rate = Lead.decodeRate(code);
            reader.rewind();
            data = reader.readAll();
        } finally {
            reader.close();
        }
        List<Integer> peaks = findPeaks(samples(data), rate);
        int intervals = peaks.size() - 1;
        long total = 0;
        int normalRate = 0;
        int offRhythm = 0;
        for (int i = 1; i < peaks.size(); i++) {
            int rr = peaks.get(i) - peaks.get(i - 1);
            total += rr;
            double perMinute = 60.0 * rate / rr;
            if (perMinute >= 60 && perMinute <= 100) {
                normalRate++;
            }
            if (i > 1) {
                int before = peaks.get(i - 1) - peaks.get(i - 2);
                if (Math.abs(rr - before) > before * 0.15) {
                    offRhythm++;
                }
            }
        }
        int meanRate = intervals > 0 ? (int) Math.round(60.0 * rate * intervals / total) : 0;
        record.rrCount = String.valueOf(meanRate);
        record.rrInterval = String.valueOf(intervals > 0 ? Math.round(100f * normalRate / intervals) : 0);
        record.heartRate = String.valueOf(intervals > 1 ? Math.round(100f * offRhythm / (intervals - 1)) : 0);
        record.averageHeartRate = String.valueOf(meanRate);
        record.beatCount = String.valueOf(peaks.size());
    }

    /**
     * The samples of the kind-0 packets (big-endian shorts), the packets split out of the data by
     * EncodeWriter.
     */
    static short[] samples(byte[] data) throws java.io.IOException {
        ShortBuffer out = ShortBuffer.allocate(data.length / 2);
        new EncodeWriter((kind, raw) -> {
            if (kind == 0) {
                out.put(ByteBuffer.wrap(raw).asShortBuffer());
            }
        }).write(data);
        return Arrays.copyOf(out.array(), out.position());
    }

    /**
     * R peaks: where the rise from one sample to the next passes half the largest rise of its
     * two-second stretch, the highest sample of the next 100 ms is the peak; 250 ms must pass
     * before the next one.
     */
    static List<Integer> findPeaks(short[] x, int rate) {
        List<Integer> peaks = new ArrayList<Integer>();
        int window = 2 * rate;
        int refractory = rate / 4;
        int search = rate / 10;
        int last = -refractory;
        for (int start = 1; start < x.length; start += window) {
            int end = Math.min(x.length, start + window);
            int steepest = 0;
            for (int i = start; i < end; i++) {
                steepest = Math.max(steepest, x[i] - x[i - 1]);
            }
            if (steepest <= 0) {
                continue;
            }
            for (int i = start; i < end; i++) {
                if (x[i] - x[i - 1] > steepest / 2 && i - last >= refractory) {
                    int peak = i;
                    for (int j = i; j < Math.min(x.length, i + search); j++) {
                        if (x[j] > x[peak]) {
                            peak = j;
                        }
                    }
                    peaks.add(peak);
                    last = peak;
                    i = peak;
                }
            }
        }
        return peaks;
    }
}
