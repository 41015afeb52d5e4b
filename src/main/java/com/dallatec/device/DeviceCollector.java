package com.dallatec.device;

import com.dallatec.collect.Collector;

/**
 * The device collector (type 400000). A device controller hands it decoded messages
 * (ControlCenter.setDeviceInput); they pass through its protocol callback: commands update the
 * lead status, signal level and acceleration, device info becomes the configuration, and data
 * goes through the baseline remover to the receiver, which feeds the processor.
 */
public final class DeviceCollector extends Collector {
    static final String TAG = DeviceCollector.class.getSimpleName();

    boolean status = false;
    String message = "";
    final CollectorCallback callback = new CollectorCallback(this);
    final HandlerNotifier notifier = new HandlerNotifier(this);
    final BaselineProcessor dataProcessor = new BaselineProcessor();
    DataReceiver dataReceiver = new DataReceiver() {
        @Override
        public void onData(short[] samples) {
            deliverEcg(samples);
        }

        @Override
        public void onFinish() {
            if (processor != null) {
                processor.onSensorStop();
            }
        }
    };

    public DeviceCollector() {
        super(400000);
    }

    /** Clears what the last device left behind. */
    public void prepare() {
        deviceInfo = null;
        status = false;
        message = "";
        dataProcessor.reset();
    }

    @Override
    public void start() {
        super.start();
        callback.onStart();
    }

    @Override
    public void release() {
        super.release();
        callback.onFinish();
    }

    @Override
    public void onInfoText(String text) {
        super.onInfoText(text);
        callback.onMessage(text);
    }

    @Override
    public void onSensorData(int messageId, short[] values) {
        callback.onCommand(messageId, values);
    }

    @Override
    public void onEcgSamples(short[] samples) {
        callback.onRawData(samples);
        callback.onData(samples);
    }

    @Override
    public void onStatus(short[] status) {
        boolean first = deviceInfo == null;
        callback.onDeviceInfo(status);
        if (first && deviceInfo != null) {
            reportDeviceInfo(deviceInfo);
        }
    }

    @Override
    public void onModeChanged(boolean idle) {
        super.onModeChanged(idle);
        callback.onStatus(!idle);
    }

    /** Receives the processed data. */
    interface DataReceiver {
        void onData(short[] samples);

        void onFinish();
    }

    /**
     * Removes the slowly moving baseline: feed updates a running mean of the raw samples (about a
     * second at 256 Hz), process subtracts it.
     */
    static final class BaselineProcessor {
        float baseline = 0;
        boolean started = false;

        void reset() {
            started = false;
            baseline = 0;
        }

        void feed(short[] raw) {
            for (short v : raw) {
                baseline = started ? baseline + (v - baseline) / 256f : v;
                started = true;
            }
        }

        short[] process(short[] samples) {
            short[] out = new short[samples.length];
            for (int i = 0; i < out.length; i++) {
                out[i] = (short) Math.round(samples[i] - baseline);
            }
            return out;
        }
    }
}
