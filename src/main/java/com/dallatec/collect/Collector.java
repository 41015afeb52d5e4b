package com.dallatec.collect;

import android.os.Handler;

import com.b.c.recording.EcgDataHandler;
import com.dallatec.device.command.DeviceInput;
import com.dallatec.waveform.ChannelInfo;

import java.util.Arrays;

/**
 * A source of ECG data installed in the CollectorManager. type tells the kind: 100000 Bluetooth,
 * 200000 audio jack, 400000 device, 500000 file playback. Decoded device messages arrive through
 * the DeviceInput methods and go into the processor (the session's data handler); device info
 * becomes the shared DeviceConfig and is reported to the handler as message 1004.
 */
public abstract class Collector implements DeviceInput {
    public static final int MSG_DEVICE_CONFIG = 1004;
    /** Device state: arg1 1 when the device is ready to measure. */
    public static final int MSG_DEVICE_STATE = 1003;
    /** Link events: arg1 2 connected, 3 lost. */
    public static final int MSG_SOCKET = 1001;

    public int type;
    public EcgDataHandler processor;
    public Handler handler;
    public DeviceConfig deviceInfo;
    protected volatile boolean connected = false;
    protected volatile boolean collecting = false;
    protected volatile boolean paused = false;
    protected volatile long lastDataTime = 0;
    protected String serial = "";
    protected String deviceVersion = "";
    protected long deviceId = 0;
    protected final float[] values = new float[8];
    protected int flags = 0;

    protected Collector(int type) {
        this.type = type;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        collecting = true;
        paused = false;
    }

    /** Stops collecting and lets go of the device link. */
    public void release() {
        collecting = false;
        connected = false;
    }

    /** Data arrived within the last three seconds. */
    public boolean isOnline() {
        return lastDataTime > 0 && System.currentTimeMillis() - lastDataTime < 3000;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isCollecting() {
        return collecting;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getSerial() {
        return serial;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public long getDeviceId() {
        return deviceId;
    }

    /** 0 the last setting, 1 to 3 the last acceleration, 4 the lead status, 5 the signal level. */
    public float readValue(int which) {
        return which >= 0 && which < values.length ? values[which] : 0;
    }

    public void setDeviceFlag(int flag, boolean enabled) {
        if (enabled) {
            flags |= 1 << flag;
        } else {
            flags &= ~(1 << flag);
        }
    }

    /** One call per sample point; an array holding several points is split by the channel count. */
    protected void deliverEcg(short[] samples) {
        lastDataTime = System.currentTimeMillis();
        if (processor == null || !collecting || samples == null) {
            return;
        }
        int channels = Math.max(1, ChannelInfo.ChannelNameProvider.countChannels(DeviceConfig.getInstance().leads));
        if (samples.length <= channels) {
            processor.onEcgBlock(samples);
            return;
        }
        for (int i = 0; i + channels <= samples.length; i += channels) {
            processor.onEcgBlock(Arrays.copyOfRange(samples, i, i + channels));
        }
    }

    public void updateMode(short mode) {
        values[4] = mode;
        if (processor != null && collecting) {
            processor.onLeadStatus(mode);
        }
    }

    public void updateLevel(short level) {
        values[5] = level;
        if (processor != null && collecting) {
            processor.onSignalQuality(level);
        }
    }

    public void updateValues(short x, short y, short z) {
        values[1] = x;
        values[2] = y;
        values[3] = z;
        if (processor != null && collecting) {
            processor.onAccelerometer(x, y, z);
        }
    }

    /**
     * A parsed device-info array becomes the shared configuration, reported as message 1004; the
     * device is then ready (message 1003).
     */
    protected void applyDeviceInfo(short[] info) {
        DeviceConfig config = info == null || info.length < 6 ? null : CollectorFactory.parseCollector(info);
        if (config == null) {
            return;
        }
        deviceInfo = config;
        reportDeviceInfo(config);
    }

    protected void reportDeviceInfo(DeviceConfig config) {
        DeviceConfig.updateDefault(config);
        if (handler != null) {
            handler.obtainMessage(MSG_DEVICE_CONFIG, config).sendToTarget();
            handler.obtainMessage(MSG_DEVICE_STATE, 1, 0).sendToTarget();
        }
    }

    @Override
    public void onInfoText(String text) {
        deviceVersion = text;
    }

    @Override
    public void onSensorData(int messageId, short[] v) {
        switch (messageId) {
            case 3:
                updateMode(v[0]);
                break;
            case 4:
                updateMode(v[0]);
                updateLevel(v[1]);
                break;
            case 5:
                updateMode(v[0]);
                updateValues(v[1], v[2], v[3]);
                break;
            case 6:
                updateMode(v[0]);
                updateLevel(v[1]);
                updateValues(v[2], v[3], v[4]);
                break;
            case 14:
                updateValues(v[0], v[1], v[2]);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEcgSamples(short[] samples) {
        deliverEcg(samples);
    }

    @Override
    public void onNotify() {
        connected = true;
    }

    /** Data frames: 20 samples, then (subtag 1) a scale value and the 12 id bytes of the device. */
    @Override
    public void onPayload(short[] payload) {
        if (payload == null) {
            if (processor != null && collecting) {
                processor.onSensorStop();
            }
            return;
        }
        if (payload.length >= 33) {
            char[] id = new char[12];
            for (int i = 0; i < id.length; i++) {
                id[i] = (char) (payload[21 + i] & 0xff);
            }
            serial = new String(id).trim();
        }
        for (int i = 0; i < Math.min(20, payload.length); i++) {
            deliverEcg(new short[]{payload[i]});
        }
    }

    @Override
    public void onStatus(short[] status) {
        applyDeviceInfo(status);
    }

    @Override
    public void onModeChanged(boolean idle) {
        paused = idle;
    }

    @Override
    public void onSetting(short value) {
        values[0] = value;
    }
}
