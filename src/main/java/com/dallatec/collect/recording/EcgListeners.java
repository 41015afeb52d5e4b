package com.dallatec.collect.recording;

/**
 * Callbacks of the collecting pipeline: Buffer takes device data into the data handler, the
 * others are the display reader's outputs.
 */
public final class EcgListeners {

    /** Device data going into the data handler. */
    public interface Buffer {
        void onAccelerometer(short x, short y, short z);

        void onLeadStatus(int status);

        void onSignalQuality(short level);

        void onSensorStop();

        void onEcgBlock(short[] samples);
    }

    public interface AccelListener {
        void onAccelMagnitude(float magnitude);

        void onAccel(short x, short y, short z);
    }

    public interface AlarmListener {
    }

    public interface BeatListener {
    }

    public interface DataListener {
        void onData(short[] samples);
    }

    public interface FallListener {
    }

    public interface LeadListener {
        void onLead(short status);
    }

    public interface QualityListener {
        void onQuality(short quality);
    }

    public interface RateListener {
        void onRate(int heartRate);
    }

    public interface StatusListener {
        void onStatus(int status);
    }

    public interface WaveListener {
    }
}
