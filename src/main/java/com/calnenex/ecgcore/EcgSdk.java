/*
 * Fronts one shared CollectorManager: setMode picks which collector (device, audio, Bluetooth or
 * the file collector) feeds it, and instance fields hold the device model, type, audio settings,
 * MAC address and context those collectors are built from. The static listener list is guarded by
 * its own lock, and notifyListeners calls onDone on each registered listener while holding that
 * lock. The recording, uploading, analyzing and notch setters store their value and then call
 * flushPipeline so the session processor reloads its feature flags. setContext must run before
 * loadAssetFile or createConnection, since both read context directly.
 */
package com.calnenex.ecgcore;

import android.content.Context;

import com.dallatec.audio.AudioPipeStage;
import com.dallatec.audio.settings.AudioSet;
import com.dallatec.audio.setup.AudioDeviceConfig;
import com.dallatec.collect.Collector;
import com.dallatec.collect.CollectorManager;
import com.dallatec.collect.DeviceConfig;
import com.dallatec.device.AudioCollector;
import com.dallatec.device.BluetoothCollector;
import com.dallatec.device.DeviceCollector;
import com.dallatec.device.FileCollector;
import com.dallatec.storage.CachedReader;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;
import com.calnenex.bluetooth.ClassicBluetoothScanner;
import com.calnenex.bluetooth.ScannerProvider;
import com.calnenex.file.reader.EcgFileReader;
import com.calnenex.file.reader.FileInput;
import com.calnenex.file.reader.FileSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import test.com.TestCallEcgActivity;

public final class EcgSdk {
    static EcgSdk instance;
    /**
     * Every access locks on this list itself, so add, remove, clear and notify never interleave
     * across threads.
     */
    private static final LinkedList<StateListener> listeners = new LinkedList<StateListener>();
    public static final String VERSION = "20161031\uff081.2.2\uff09";

    public static interface StateListener {
        public void onDone();
    }

    /**
     * Created on the first call and returned unchanged afterwards, so all callers share the same
     * field values.
     */
    public static EcgSdk getInstance() {
        if (instance == null) {
            instance = new EcgSdk();
        }
        return instance;
    }

    public static void addListener(StateListener l) {
        synchronized (listeners) {
            // The contains check keeps each listener at most once; adding the same listener twice
            // is a no-op.
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    public static void removeListener(StateListener l) {
        synchronized (listeners) {
            // Removing a listener that was never added does nothing.
            if (listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }

    private static void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }
    public static void notifyListeners() {
        synchronized (listeners) {
            // onDone runs on the caller's thread with the lock held; a listener that adds or
            // removes listeners from inside onDone changes the list during this iteration, which
            // LinkedList's iterator rejects with ConcurrentModificationException.
            for (StateListener l : listeners) {
                l.onDone();
            }
        }
    }

	public static CollectorManager getCore() {
		// CollectorManager's own singleton, so every static and instance method here works on the
		// same manager, collector and session.
		return CollectorManager.getInstance();
	}

    public static boolean enabled;

    private static void flushPipeline() {
        // Each state setter below ends here, so a change to recording, uploading, analyzing or
        // notch takes effect through a reload of the feature flags.
        getCore().session.processor.loadFeatureFlags();
    }
	public static void setDeviceMode(int deviceMode) {
		// Passes the value straight to the filter provider, the same call startPipeline makes with
		// the configured sample count.
		com.calnenex.acc.AccFilterProvider.getInstance().setMode(deviceMode);
	}
    private static void setDeviceFlag(int flag, boolean enabled) {
        // Acts on whatever collector is installed at call time, that is, the one last chosen by
        // setMode or startSession.
        getCore().collector.setDeviceFlag(flag, enabled);
    }

    private static void startSession() {
        CollectorManager core = getCore();
        DeviceCollector c = new DeviceCollector();
        // The collector is prepared before the manager holds it and started only after
        // setCollector, the same order the 400000 branch of setMode uses.
        c.prepare();
        core.setCollector(c);
        c.start();
    }

	/**
	 * The filter mode is set from DeviceConfig's sampleCount before the processor is reloaded.
	 */
	private static void startPipeline() throws Exception{
		// start pipe

        int sampleCount = DeviceConfig.getInstance().sampleCount;
		com.calnenex.acc.AccFilterProvider.getInstance().setMode(sampleCount);
		
		getCore().session.processor.reload();
	}
	
	private static void releaseDevice() throws IOException {
        getCore().stop();
	}
	
	/**
	 * The default matches the audio branch of setMode, but the field alone starts nothing until
	 * setMode is called.
	 */
	int mode = 200000;
	
    public void setMode(int mode) {
        // mode is stored before the switch, so an unmatched value such as 300000 is still recorded
        // while the installed collector stays unchanged; setMode(500000) installs the shared file
        // collector instead.
        this.mode = mode;
        switch (mode) {
            case 400000:
                CollectorManager core = getCore();
                DeviceCollector collector = new DeviceCollector();
                collector.prepare();
                core.setCollector(collector);
                collector.start();
                break;
            case 200000:
                startAudio();
                break;
            case 100000:
                connectDefault();
                break;
            case 500000:
                dispatchProcessor();
                break;
        }
    }

    /**
     * One FileCollector reused by dispatchProcessor and loadAssetFile, so an asset loaded later
     * feeds the collector that mode 500000 already installed.
     */
    public FileCollector processor = new FileCollector();

    private void dispatchProcessor() {
        getCore().setCollector(processor);
    }


    /**
     * Reads the whole asset, read by read, so a stream that reports fewer available bytes is not
     * cut short. The stream is closed in the finally block even if reading throws.
     */
    public static byte[] readAsset(Context context, String name) throws IOException {
        InputStream is = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = is.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }

    /**
     * Requires setContext first, because context is read without a null check.
     */
    @SuppressWarnings("unused")
    private void loadAssetFile(String name) throws IOException, UnknownFileException, UnsupportedVersionException {

        byte[] buffer = readAsset(this.context, name);

        FileCollector collector = this.processor;
        FileInput input = collector.input;
        // The input is reset before its source is replaced by the new one built below.
        input.reset();
        FileSource source = new FileSource();
        EcgFileReader reader = new EcgFileReader();
        // The reader is created just above, so this compares name with its initial fileName; when
        // they differ it is closed, given a CachedReader filled with the asset bytes, tagged with
        // name and opened.
        if (reader.fileName == null || !reader.fileName.equals(name)) {
            reader.close();
            reader.cachedReader = new CachedReader();
            reader.cachedReader.loadBytes(buffer);
            reader.fileName = name;
            reader.open();
        }
        source.reader = reader;
        input.source = source;

        // Started only after the source is linked into the input, so the collector begins on the
        // asset's data.
        collector.start();
    }

    private static void connectDefault() {
        // Installs the Bluetooth collector without connecting; connectBluetooth makes the
        // connection later, while this collector is still current.
        getCore().setCollector(new BluetoothCollector());
    }

    private void startAudio() {
        CollectorManager core = getCore();
        AudioCollector collector = new AudioCollector();

        // Snapshots the values last stored by setAudioConfig; with no call they are enabled,
        // stereo and gain 0.
        boolean audio = audioEnabled;
        boolean stereo = audioStereo;
        int gain = audioGain;

        AudioDeviceConfig config = collector.config;
        config.audioSet = AudioSet.getDefault();
        new StringBuilder("setConnect    ----    AudioSet.getDefault  def:").append(config.audioSet == null);
        // The default set assigned above is then overwritten with the three snapshotted values.
        config.audioSet.enabled = audio;
        config.audioSet.stereo = stereo;
        config.audioSet.gain = gain;
        // Uses the model and type from setDeviceModelAndType, so those must be set before
        // setMode(200000) for the audio collector to see them.
        collector.setDevice(deviceType, deviceModel);
        core.setCollector(collector);
    }

    private boolean audioEnabled = true;
    private boolean audioStereo = true;
    private int audioGain = 0;

    /**
     * Only the next startAudio reads these values; a collector already installed keeps the
     * settings it was built with.
     */
    private void setAudioConfig(boolean audio, boolean stereo, int gain) {
        this.audioEnabled = audio;
        this.audioStereo = stereo;
        this.audioGain = gain;
    }

    public boolean ready = true;
	
	public boolean recording;
	/**
	 * Each setter in this group stores its flag and then reloads the processor's feature flags
	 * through flushPipeline.
	 */
	private void setRecording(boolean state) {
		this.recording = state;
		flushPipeline();
	}

	private boolean isRecording() {
		return recording;
	}
	
	public boolean uploading;
	private void setUploading(boolean state) {
		this.uploading = state;
		flushPipeline();
	}

	private boolean isUploading() {
		return uploading;
	}

    public boolean analyzing;
	private void setAnalyzing(boolean state) {
		this.analyzing = state;
		flushPipeline();
	}

	private boolean isAnalyzing() {
		return analyzing;
	}
	
	public TestCallEcgActivity.NotchFrequency notchFrequency = TestCallEcgActivity.NotchFrequency.NO;
	private void setNotchFrequency(TestCallEcgActivity.NotchFrequency frequency) {
		this.notchFrequency = frequency;
		flushPipeline();
	}

	private TestCallEcgActivity.NotchFrequency getNotchFrequency() {
		return notchFrequency;
	}

    private static String buildVersionInfo() {
        // Builds one section per component as a header line, a newline and a version value; the
        // last section has no trailing newline.
        StringBuffer sb = new StringBuffer();
        sb.append("----mhealth365-ECG-SDK-----");
        sb.append("\n");
        sb.append(EcgSdk.VERSION);
        sb.append("\n");
        sb.append("----ecg-analyze-----");
        sb.append("\n");
        sb.append(TestCallEcgActivity.ECG_getVersion());
        sb.append("\n");
        sb.append("----acc-analyze-----");
        sb.append("\n");
        // The getVersion() result is appended after the "ucareRG:" label, and close() is called on the same
        // instance before it is dropped.
        StringBuffer ucare = new StringBuffer().append("ucareRG:");
        // A fresh session is created solely to read its version.
        com.callalio.ucarerg.process.ProcessorSession session = new com.callalio.ucarerg.process.ProcessorSession();
        ucare.append("" + session.getVersion());
        session.close();
        sb.append(ucare.toString());
        sb.append("\n");
        sb.append("-----file-----");
        sb.append("\n");
        sb.append("20161010T2101(1.0.3)");
        sb.append("\n");
        sb.append("-----audio-----");
        sb.append("\n");
        sb.append(new StringBuilder().append(AudioPipeStage.VERSION_STRING)
                .append("(").append(AudioPipeStage.VERSION_INT).append(")").toString());
        sb.append("\n");
        sb.append("-----bluetooth-----");
        sb.append("\n");
        sb.append("DUAL 20160902T1308(1.2)");
        sb.append("\n");
        sb.append("-----usb-----");
        sb.append("\n");
        sb.append("20150811T1116(2.0)");
        sb.append("\n");
        sb.append("-----protocol-----");
        sb.append("\n");
        sb.append("20160806(1.7)");
        sb.append("\n");
        sb.append("-----report-----");
        sb.append("\n");
        sb.append("20160720\uff081.0\uff09");
        return sb.toString();
    }
	/**
	 * If never set, "" and type 0 are what startAudio passes to AudioCollector.setDevice.
	 */
	public String deviceModel = "";

    private void setDeviceModel(String model) {
        this.deviceModel = model;
    }

    public int deviceType = 0;
    private void setDeviceModelAndType(String deviceModel, int deviceType) {
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
    }

    private String getDeviceModel() {
        return this.deviceModel;
    }

    private static String getDeviceVersion() {
        return getCore().collector.getDeviceVersion();
    }

    private static long getDeviceId() {
        return getCore().collector.getDeviceId();
    }
	
	private static float readSensor(int which) {
		// which is passed unchanged to the current collector's readValue.
		return getCore().collector.readValue(which);
	}
	
	public Context context;
	private void setContext(Context ctx) {	
		// Keeping the application context stops this long-lived singleton from holding the
		// caller's Activity; a null ctx throws NullPointerException here.
		this.context = ctx.getApplicationContext();
	}
	
    public long recordTime;
    public byte[] data;

    private void setFileName(String fileName) {
        this.fileName = fileName;
	}
    public String fileName = "";

    public String macAddress = "";
    private void connectBluetooth(String mac, int deviceClass) {
        // The MAC is stored even when it is null or empty, before the early return.
        this.macAddress = mac;
        new StringBuilder("---connectBluetooth--- mac:").append(mac)
                .append(",type:").append(deviceType);
        if (mac == null || mac.equals("")) {
            return;
        }

        final CollectorManager core = CollectorManager.getInstance();
        Collector collector = core.collector;
        // The connection is attempted only when the current collector has type 100000 and is a
        // BluetoothCollector, as after setMode(100000); otherwise the call has no further effect.
        // deviceClass is passed through, and the deviceType field is not used for the connection.
        if (collector.type == 100000 && collector instanceof BluetoothCollector) {
            ((BluetoothCollector) collector).connect(mac, deviceClass);
        }
    }

	public boolean autoConnect = false;

    private ScannerProvider createConnection() {
        // Each call builds a new scanner on the stored context.
        return new ClassicBluetoothScanner(context);
    }

    private long getRecordTime() {
        return recordTime;
    }

    private void setRecordTime(long time) {
        this.recordTime = time;
    }

    private String getMacAddress() {
        return macAddress;
    }

    private String getFileName() {
        return fileName;
    }

    private void setData(byte[] newdata) {
        data = newdata;
    }

    private byte[] getData() {
        return data;
    }

    private Context getContext() {
        return context;
    }

}
