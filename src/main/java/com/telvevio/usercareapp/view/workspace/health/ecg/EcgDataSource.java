package com.telvevio.usercareapp.view.workspace.health.ecg;

import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;

import java.util.Arrays;

/**
 * One measurement's ECG as the screens keep it: when it started, its sample rate and its values
 * (µV), package by package as they came.
 */
public class EcgDataSource implements DataSourceEcgBrowser.DataSourceReader {
    private final long dataStartTime;
    private final int sample;
    private int[] values = new int[1024];
    private int length;

    public EcgDataSource(long dataStartTime, int sample) {
        this.dataStartTime = dataStartTime;
        this.sample = sample;
    }

    public synchronized void addPackage(int[] samples) {
        if (length + samples.length > values.length) {
            values = Arrays.copyOf(values, Math.max(values.length * 2, length + samples.length));
        }
        System.arraycopy(samples, 0, values, length, samples.length);
        length += samples.length;
    }

    public long getDataStartTime() {
        return dataStartTime;
    }

    /** Whole seconds of data. */
    public int getSeconds() {
        return sample <= 0 ? 0 : length / sample;
    }

    @Override
    public int getSample() {
        return sample;
    }

    @Override
    public synchronized int getLength() {
        return length;
    }

    @Override
    public synchronized int getValue(int index) {
        return values[index];
    }
}
