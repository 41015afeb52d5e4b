/*
 * Reduces a stream of multi-channel samples to pixel columns. Each load keeps, per channel, the
 * value farthest from zero since the last column, and once the listener's samples-per-pixel count
 * is reached it hands a copy of the column to onSamples. The listener is asked for the channel
 * count and the per-pixel rate again on every load.
 */
package com.dallatec.waveform;

/**
 * 把采样按每像素的采样数换成一列一列的显示值：每列取该组中离零最远的值以保留 QRS 峰；
 * 每像素不足一个采样时，一个采样占几列。
 */
final class DataLoader {
    final Listener listener;
    private short[] column;
    private boolean fresh = true;
    private float count = 0;

    DataLoader(Listener listener) {
        this.listener = listener;
    }

    void load(short[] samples) {
        int channels = listener.getEcgNum();
        // A changed channel count starts a fresh column and resets the counter, dropping any
        // partly built column.
        if (column == null || column.length != channels) {
            column = new short[channels];
            fresh = true;
            count = 0;
        }
        for (int i = 0; i < channels && i < samples.length; i++) {
            // fresh is set right after a column is emitted, so the first sample of a new group
            // overwrites instead of being compared with the old peaks.
            if (fresh || Math.abs(samples[i]) > Math.abs(column[i])) {
                column[i] = samples[i];
            }
        }
        fresh = false;
        count++;
        float perPixel = listener.getOnePixelPackageNum();
        // A zero or negative rate falls back to one sample per column, which also keeps the loop
        // below from running forever.
        if (perPixel <= 0) {
            perPixel = 1;
        }
        // With fewer than one sample per pixel the same column is emitted several times: at 0.5
        // samples per pixel, count 1 gives two columns and leaves 0.
        while (count >= perPixel) {
            // Cloned because column is reused for the next group.
            listener.onSamples(column.clone());
            count -= perPixel;
            fresh = true;
        }
    }

    interface Listener {
        void onSamples(short[] samples);

        int getEcgNum();

        float getOnePixelPackageNum();

        float getmEcgSamplingFrequency();
    }
}
