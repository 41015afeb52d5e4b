/*
 * Loads one segment of an EcgFile for the browser and turns it into pixel columns. The constructor
 * takes the channel layout and rate from the file's source. loadRecord has RecordReader decode the
 * segment's samples, accelerometer packages and marks, then onScaleChanged feeds the samples
 * through a DataLoader, whose onSamples callback fills a new ChannelSet. recordIndex must be set
 * before loadRecord, and onScaleChanged must run again after any zoom on display. Marks hold
 * absolute sample counts and are placed on screen through startSecond and samplesPerPixel.
 */
package com.dallatec.waveform;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dallatec.collect.CollectorFactory;
import com.dallatec.collect.DeviceConfig;
import com.dallatec.storage.EcgSource;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * What the browser shows of an EcgFile: one segment (recordIndex) of its frames, decoded and
 * reduced to one column per pixel in waveData. startSecond is the segment's first second in the
 * file; marks hold absolute sample counts.
 */
final class EcgData implements DataLoader.Listener {
    final EcgFile records;
    int recordIndex;
    RecordReader reader;
    EcgViewHost host;
    MoveCheckCallback moveCheckCallback;
    final int leadType;
    final ChannelInfo.ChannelNameProvider leads;
    final float sampleRate;
    final long recordStartTime;
    final DisplaySettings display;
    final EcgPainter painter = EcgPainter.getInstance();
    ChannelSet waveData;
    PackageEntry[] packages;
    int packagesPerSecond;
    int startSecond;
    final long dataCount;
    long sampleCount;
    boolean locked = false;
    private short[][] segmentSamples = new short[0][];
    private LinkedList marks = new LinkedList();
    /**
     * Volatile so a read on another thread sees the latest value; it stays false while loadRecord
     * replaces the arrays.
     */
    private volatile boolean loaded = false;
    /**
     * Receives columns while they are rebuilt and becomes waveData only when the rebuild ends.
     */
    private ChannelSet building;
    /**
     * Counts the columns offered to building during one rebuild.
     */
    private int pushed;

    EcgData(EcgFile file, int index) throws UnknownFileException, UnsupportedVersionException {
        records = file;
        EcgSource source = file.reader.getEcgSource();
        // The file's ECG lead gives the channels and the rate; without one, one channel at 500 Hz.
        DeviceConfig config = CollectorFactory.createCollector(source);
        // Without a config the file is read as one ECG channel; leadType is the layout's ordinal,
        // 0, 1 or 2.
        leads = config == null ? ChannelInfo.ChannelNameProvider.ECG_1 : config.leads;
        leadType = leads.ordinal();
        sampleRate = config == null ? 500 : config.sampleRate;
        recordStartTime = source.startDate;
        dataCount = file.reader.recordCount;
        display = new DisplaySettings(new ChannelInfo(leads, ChannelInfo.DEFAULT_RESOLUTION), sampleRate);
        int count = file.getCount();
        // An out-of-range index picks the last segment, or 0 when the file has none or could not
        // be read (getCount gives -1). Example: 3 segments and index 7 give 2.
        recordIndex = (index < 0 || index >= count) ? Math.max(count - 1, 0) : index;
        // Created before loadRecord because read uses this object's recordIndex and records.
        reader = new RecordReader(this);
        loadRecord();
    }

    void loadRecord() throws UnknownFileException, UnsupportedVersionException {
        loaded = false;
        // On a failed read all three collections become empty, so no data from an earlier segment
        // stays on screen.
        if (reader.read()) {
            segmentSamples = reader.samples.toArray(new short[0][]);
            packages = reader.packages.toArray(new PackageEntry[0]);
            marks = new LinkedList(reader.marks);
        } else {
            segmentSamples = new short[0][];
            packages = new PackageEntry[0];
            marks = new LinkedList();
        }
        // Example: segment 2 starts at second 120 of the file.
        startSecond = recordIndex * EcgFile.SEGMENT_SECONDS;
        sampleCount = segmentSamples.length;
        // Whole seconds of samples, at least 1 so the division below is never by zero: 30000
        // samples at 500 Hz give 60 seconds, and 600 packages then give 10 per second.
        int seconds = Math.max(1, Math.round(sampleCount / sampleRate));
        packagesPerSecond = packages.length / seconds;
        // Columns are rebuilt before loaded turns true.
        onScaleChanged();
        loaded = true;
    }

    /** Rebuilds the pixel columns and the painter's scale after a zoom. */
    void onScaleChanged() {
        painter.scale = display.getPixelsPerUnit();
        // The divisor is floored at 0.001 to keep it above zero; 30000 samples at 2 samples per
        // pixel give 15000 columns.
        int columns = (int) (sampleCount / Math.max(display.samplesPerPixel, 1e-3f));
        building = new ChannelSet(leads, columns);
        pushed = 0;
        DataLoader loader = new DataLoader(this);
        for (short[] sample : segmentSamples) {
            loader.load(sample);
        }
        // waveData is replaced only after every sample has gone through the loader.
        waveData = building;
    }

    boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onSamples(short[] samples) {
        // pushed grows on every call, and a column is passed on only while the count is below
        // building.position.
        if (pushed++ < building.position) {
            building.pushSamples(samples);
        }
    }

    @Override
    public int getEcgNum() {
        return ChannelInfo.ChannelNameProvider.countChannels(leads);
    }

    @Override
    public float getOnePixelPackageNum() {
        return display.samplesPerPixel;
    }

    @Override
    public float getmEcgSamplingFrequency() {
        return sampleRate;
    }

    LinkedList getMarkEvents() {
        return marks;
    }

    /** Segment index's info, or null outside the file. */
    FileInfo findFileInfo(int index) {
        // Rejects every index when getCount reports -1.
        if (index < 0 || index >= records.getCount()) {
            return null;
        }
        FileInfo info = new FileInfo();
        info.index = index;
        // File start plus 60 s per segment, in milliseconds: index 3 gives start + 180000. A start
        // that is not positive gives 0.
        info.startTime = recordStartTime > 0 ? recordStartTime + index * EcgFile.SEGMENT_SECONDS * 1000L : 0L;
        return info;
    }

    /** Second within the segment shown at pixel x. */
    float getSecondAt(int offsetLeft, int x) {
        // At 250 pixels per second, x 500 with offset 0 is second 2.
        return (x - offsetLeft) / display.getPixelsPerSecond();
    }

    private int markX(MarkEvent mark, int offsetLeft) {
        // Subtracts the segment's first sample (startSecond × rate) from the absolute count before
        // dividing by samples per pixel. Example: segment 1 at 500 Hz, mark at 31000, 2 samples
        // per pixel, offset 0 gives (31000 − 30000) / 2 = 500.
        return (int) ((mark.ecgCount - startSecond * sampleRate) / display.samplesPerPixel) + offsetLeft;
    }

    /** Puts the marks that lie in the visible range into list. */
    void fillMarkList(int offsetLeft, int left, int right, LinkedList list) {
        // Holds the list's lock while it is cleared and refilled, so code that also synchronizes
        // on list does not see it half filled.
        synchronized (list) {
            list.clear();
            for (Object object : marks) {
                int x = markX((MarkEvent) object, offsetLeft);
                // Visible means x from 0 to the view width, right − left.
                if (x >= 0 && x <= right - left) {
                    list.add(object);
                }
            }
        }
    }

    /** The finder gets the last mark left of the visible range and the first one right of it. */
    void updateMarkFinder(int offsetLeft, int left, int right, MarkFinder finder) {
        if (finder == null) {
            return;
        }
        MarkEvent previous = null;
        MarkEvent next = null;
        // previous ends as the last mark, in list order, left of the view.
        for (Object object : marks) {
            MarkEvent mark = (MarkEvent) object;
            int x = markX(mark, offsetLeft);
            if (x < 0) {
                previous = mark;
            } else if (x > right - left && next == null) {
                next = mark;
            }
        }
        finder.previousMark = previous;
        finder.nextMark = next;
    }

    /** Second ticks along the top edge, labelled with the time every five seconds. */
    void drawTimeScale(Canvas canvas, Rect rect, int offsetLeft, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float pps = display.getPixelsPerSecond();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // ceil counts a partial last second: 30100 samples at 500 Hz give 61, so ticks are tried
        // for seconds 0 to 61.
        int seconds = (int) Math.ceil(sampleCount / sampleRate);
        for (int s = 0; s <= seconds; s++) {
            float x = rect.left + offsetLeft + s * pps;
            // Ticks outside rect are skipped, but s still counts, so labels stay on multiples of
            // five.
            if (x < rect.left || x > rect.right) {
                continue;
            }
            canvas.drawLine(x, rect.top, x, rect.top + textSize / 2, paint);
            if (s % 5 == 0) {
                // With a known start time the label is the clock time of that second, otherwise
                // the seconds since the file start.
                String label = recordStartTime > 0
                        ? format.format(new Date(recordStartTime + (startSecond + s) * 1000L))
                        : String.valueOf(startSecond + s);
                canvas.drawText(label, x, rect.top + textSize * 1.5f, paint);
            }
        }
    }
}
