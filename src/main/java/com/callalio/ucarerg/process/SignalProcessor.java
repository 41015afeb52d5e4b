/*
 * Java binding to a native signal library. Loading the class loads the library, and construction
 * creates a native object whose handle every native method takes to pick that object for rate
 * setup, window processing, version queries and fibrillation checks.
 */
package com.callalio.ucarerg.process;

public class SignalProcessor {
    int handle = 0;

    public SignalProcessor() {
        this.handle = this.createObject();
    }

    private int getHandle() {
        return this.handle;
    }

    private void releaseHandle() {
        if (this.handle != 0) {
            this.deleteObject(this.handle);
        }

    }

    public native int createObject();

    public native void deleteObject(int handle);

    public native boolean ecgHZ(int handle, int sampleRate);

    public native boolean accHZ(int handle, int sampleRate, int cutoffA, int cutoffB, int cutoffC);

    public native boolean ecgProcessing(int handle, int[] data, int length, int[] result, int[] waveParams);

    public native boolean accProcessing(int handle, int[] data, int length, double[] result);

    public native int version(int handle);

    public native float atrialFibrillation(int handle, int[] rrTime, int length, int threshold);

    static {
        // Runs once at class initialization, before any constructor, so the native methods are
        // bound before createObject runs.
        System.loadLibrary("ucareRG");
    }
}
