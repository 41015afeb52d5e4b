/*
 * Owns one native SignalProcessor object and a copy of its handle. Opening configures it with 200
 * Hz ECG and a 50 Hz accelerometer with cutoffs 175, 60 and 60. Once close has dropped the
 * processor, every wrapper returns false or 0 instead of failing. open, close and restart are
 * synchronized; the other methods are not.
 */
package com.callalio.ucarerg.process;

public final class ProcessorSession {
    public static final int DEFAULT_ECG_RATE = 200;
    public static final int DEFAULT_ACC_RATE = 50;
    public static final int DEFAULT_ACC_CUTOFF_B = 60;
    public static final int DEFAULT_ACC_CUTOFF_A = 175;
    public static final int DEFAULT_ACC_CUTOFF_C = 60;
    public static final int DEFAULT_AFIB_THRESHOLD = 10;
    SignalProcessor processor;
    /**
     * Copied from processor.handle on open, passed to each native call, and 0 after close.
     */
    int handle = 0;
    /**
     * open never sets this field, so a custom threshold survives restart.
     */
    public int afibThreshold;

    public ProcessorSession() {
        this.afibThreshold = DEFAULT_AFIB_THRESHOLD;
        this.open();
    }

    private synchronized void open() {
        // Frees any earlier native object first, so a restart does not leave two allocated.
        this.close();
        this.processor = new SignalProcessor();
        this.handle = this.processor.handle;
        this.setEcgSampleRate(200);
        this.setAccParams(DEFAULT_ACC_RATE, DEFAULT_ACC_CUTOFF_A, DEFAULT_ACC_CUTOFF_B, DEFAULT_ACC_CUTOFF_C);
    }

    public final synchronized void close() {
        if (this.processor != null) {
            // A zero handle is never passed to deleteObject, but both references are cleared
            // either way.
            if (this.processor.handle != 0) {
                this.processor.deleteObject(this.processor.handle);
            }
            this.handle = 0;
            this.processor = null;
        }

    }

    public final boolean setEcgSampleRate(int sampleRate) {
        return this.processor != null ? this.processor.ecgHZ(this.handle, sampleRate) : false;
    }

    public final boolean setAccParams(int sampleRate, int cutoffA, int cutoffB, int cutoffC) {
        return this.processor != null ? this.processor.accHZ(this.handle, sampleRate, cutoffA, cutoffB, cutoffC) : false;
    }

    private boolean runEcgProcessing(int[] filter_ecg, int length, int[] result, int[] waveParams) {
        return this.processor != null ? this.processor.ecgProcessing(this.handle, filter_ecg, length, result, waveParams) : false;
    }

    private boolean runAccProcessing(int[] acc_filter, int length, double[] result) {
        return this.processor != null ? this.processor.accProcessing(this.handle, acc_filter, length, result) : false;
    }

    public final int getVersion() {
        return this.processor != null ? this.processor.version(this.handle) : 0;
    }

    private boolean detectAf(int[] rrTime, int length) {
        return this.processor != null ? this.processor.atrialFibrillation(this.handle, rrTime, length, this.afibThreshold) == 1.0F : false;
    }

    private void setAfibThreshold(int threshold) {
        this.afibThreshold = threshold;
    }

    public final synchronized void restart() {
        this.open();
    }
}
