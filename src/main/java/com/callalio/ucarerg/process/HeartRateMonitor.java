/*
 * Buffers ECG samples and, when enabled, three-axis accelerometer samples into fixed windows. Once
 * every active window is full, it passes them to the native SignalProcessor through the shared
 * ProcessorSession and reports the outcome to a ResultListener. pushEcgSample and filterAccSample
 * buffer a sample and then call analyze; appendEcgSample and pushAccSample only buffer. Each
 * analysis clears the windows it used, so windows never overlap. Positive values of the second ECG
 * result feed a 120-entry history that is checked for atrial fibrillation, and the sample-rate
 * setters decide window lengths and configure the native side.
 */
package com.callalio.ucarerg.process;

import com.calnenex.acc.AccFilter;
import com.calnenex.acc.AccFilterProvider;

public final class HeartRateMonitor {
    /**
     * Default ECG window; the accelerometer default is a quarter of it, 64 >> 2 = 16 samples.
     */
    static final int ECG_WINDOW_DEFAULT = 64;
    static final int ACC_WINDOW_SMALL = ECG_WINDOW_DEFAULT >> 2;
    /**
     * Evaluates to 64 + 16 * 3 = 112.
     */
    static final int RESULT_WINDOW = ECG_WINDOW_DEFAULT + ACC_WINDOW_SMALL * 3;
    /**
     * Length of the heart-rate history scanned for atrial fibrillation; once 120 values are
     * stored, the oldest shift out.
     */
    static final int HR_HISTORY_SIZE = 120;

    public AccFilter accFilter = new AccFilter();
    public ResultListener listener;
    public ProcessorSession session = new ProcessorSession();

    private int[] hrHistory = new int[HR_HISTORY_SIZE];
    private int hrCount = 0;

    /**
     * Sliding ECG window with the oldest sample at index 0; the push methods reallocate it when a
     * rate change alters ecgBufferLen.
     */
    public short[] ecgBuffer = new short[64];
    /**
     * Samples buffered since the last clear, capped at the buffer length; analyze waits for it to
     * reach ecgBufferLen.
     */
    public int ecgCount = 0;

    /**
     * The three axis windows are filled, shifted and cleared together, and each holds values
     * already reduced to 10 bits by filterAccSample.
     */
    private short[] accX = new short[16];
    private short[] accY = new short[16];
    private short[] accZ = new short[16];
    private int accCount = 0;
    private boolean accEnabled = false;
    /**
     * When true, filterAccSample buffers the incoming (or accFilter) values instead of the
     * AccFilterProvider output.
     */
    public boolean filterEnabled = false;
    public boolean useAccFilter = false;
    /**
     * Cutoffs reach the native side only when setAccSampleRate selects 25 or 50 Hz.
     */
    private int accCutoffA = ProcessorSession.DEFAULT_ACC_CUTOFF_A;
    private int accCutoffB = ProcessorSession.DEFAULT_ACC_CUTOFF_B;
    private int accCutoffC = ProcessorSession.DEFAULT_ACC_CUTOFF_C;
    private int ecgSampleRate;
    public int ecgBufferLen;
    private int accSample;
    private int accBufferLen;

    /**
     * Running totals built from accelerometer results through toMinutes; reset clears all three,
     * and resetEcgSeconds clears the first.
     */
    private double ecgSeconds;
    private double accSeconds;
    private double motionSeconds;

    /**
     * 1.0 when the last history check reported fibrillation, else 0.0; it holds until the next
     * positive heart rate or a history clear.
     */
    private double atrialFibrillationFlag = 0.0D;

    public HeartRateMonitor() {
        this.ecgSampleRate = ProcessorSession.DEFAULT_ECG_RATE;
        this.ecgBufferLen = ECG_WINDOW_DEFAULT;
        this.accSample = ProcessorSession.DEFAULT_ACC_RATE;
        this.accBufferLen = ACC_WINDOW_SMALL;
        this.ecgSeconds = .0D;
        this.accSeconds = .0D;
        this.motionSeconds = .0D;

        // Overwrites the defaults above: 200 Hz gives a 64-sample ECG window, and rate 0 turns the
        // accelerometer off with a zero-length window. A failing native call is only printed, so
        // construction still completes.
        try {
            this.setEcgSampleRate(200);
            this.setAccSampleRate(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void analyze() {
        int[] results;
        // With the accelerometer on, both windows must be full; otherwise only the ECG window
        // counts.
        if ((this.accEnabled ? this.accCount >= this.accBufferLen
                && this.ecgCount >= this.ecgBufferLen : this.ecgCount >= this.ecgBufferLen)) {
            int[] ecgArray = this.packEcgWindow();
            results = new int[2];
            int[] waveParams = new int[7];
            SignalProcessor processor = this.session.processor;
            if (processor != null) {
                // Fills results and waveParams in place; with a closed session results stay zero,
                // so no heart rate is pushed.
                processor.ecgProcessing(this.session.handle, ecgArray, ecgArray.length, results, waveParams);
            }
            // Clearing here makes windows back to back: the next analysis needs ecgBufferLen new
            // samples.
            this.clearEcgBuffer();
            int hr = results[1];
            // Only the listener's copy is scaled, by 1000 / rate: at 200 Hz a value of 150 becomes
            // 750, and at 500 Hz it doubles; the history keeps the unscaled hr.
            results[1] = (int) (hr * (1000.0F / this.ecgSampleRate));
            if (hr > 0) {
                this.pushHeartRate(hr);
            }

            // Stays all zeros when the accelerometer is off, and ecgTime then stays 0.
            double[] result = new double[5];
            double accXY;
            double ecgTime = 0.0D;
            if (this.accEnabled) {
                int[] accArray = this.packAccWindow();
                SignalProcessor accProcessor = this.session.processor;
                if (accProcessor != null) {
                    accProcessor.accProcessing(this.session.handle, accArray, accArray.length, result);
                }
                // Indices 1, 3 and 4 of the native result are converted and added to the three
                // totals; only the first converted value is passed on as ecgTime.
                ecgTime = this.accumulateEcgTime(result[1]);
                accXY = this.accumulateAccTime(result[3]);
                double motionTime = this.accumulateMotionTime(result[4]);
                this.clearAccBuffers();
            }

            if (this.listener != null) {
                this.listener.onResult(results, result, ecgTime, this.ecgSeconds, this.accSeconds,
                        this.motionSeconds, this.atrialFibrillationFlag);
            }

        }
    }

    private double accumulateEcgTime(double v) {
        double n = this.toMinutes(v);
        this.ecgSeconds += n;
        return n;
    }

    // Shifts a signed sample by 512 and keeps the low 10 bits.
    public static short toTenBit(short value) {
        // Addition binds before the mask: -512 gives 0, 0 gives 512, 511 gives 1023, and 512 wraps
        // to 0.
        return (short) (value + 512 & 0x3ff);
    }

    private void setAccCutoffs(int cutoffA, int cutoffB, int cutoffC) {
        this.accCutoffA = cutoffA;
        this.accCutoffB = cutoffB;
        this.accCutoffC = cutoffC;
    }

    private void setListener(ResultListener listener) {
        this.listener = listener;
    }

    private double accumulateAccTime(double v) {
        double n = this.toMinutes(v);
        this.accSeconds += n;
        return n;
    }

    /**
     * Reduces one sample to three 10-bit values, buffers them and runs analyze. The
     * AccFilterProvider output is computed for every sample but used only when filterEnabled is
     * false; the returned array is a new one holding what was buffered.
     */
    private short[] filterAccSample(short accX, short accY, short accZ) {
        if (this.useAccFilter) {
            this.accFilter.apply(accX, accY, accZ);
            accX = this.accFilter.output[0];
            accY = this.accFilter.output[1];
            accZ = this.accFilter.output[2];
        }
        short[] filtered = AccFilterProvider.getInstance().filter(accX, accY, accZ);
        short[] out = new short[3];
        if (this.filterEnabled) {
            out[0] = toTenBit(accX);
            out[1] = toTenBit(accY);
            out[2] = toTenBit(accZ);
        } else {
            out[0] = toTenBit(filtered[0]);
            out[1] = toTenBit(filtered[1]);
            out[2] = toTenBit(filtered[2]);
            accX = filtered[0];
            accY = filtered[1];
            accZ = filtered[2];
        }

        this.pushAccSample(out[0], out[1], out[2]);
        this.analyze();
        return out;
    }

    public final void pushAccSample(short accX, short accY, short accZ) {
        // With the accelerometer off the window is empty and nothing is kept.
        if (this.accBufferLen <= 0) {
            return;
        }
        // A rate change alters accBufferLen; reallocating drops buffered samples and resets
        // accCount.
        if (this.accX.length != this.accBufferLen) {
            this.accX = new short[this.accBufferLen];
            this.accY = new short[this.accBufferLen];
            this.accZ = new short[this.accBufferLen];
            this.clearAccBuffers();
            new StringBuilder("---checkAccBufferLen--- accBufferLen:").append(this.accBufferLen);
        }

        int last = this.accBufferLen - 1;

        int i;
        // Shifting left by one puts the newest sample at the end; each push costs accBufferLen
        // moves.
        for (i = 0; i < this.accBufferLen - 1; ++i) {
            this.accX[i] = this.accX[i + 1];
            this.accY[i] = this.accY[i + 1];
            this.accZ[i] = this.accZ[i + 1];
        }

        this.accX[last] = accX;
        this.accY[last] = accY;
        this.accZ[last] = accZ;
        ++this.accCount;
        // The count saturates, so a full window stays full until analyze clears it.
        if (this.accCount > this.accBufferLen) {
            this.accCount = this.accBufferLen;
        }

    }

    private double accumulateMotionTime(double v) {
        double n = this.toMinutes(v);
        this.motionSeconds += n;
        return n;
    }

    private void setAfibThreshold(int threshold) {
        this.session.afibThreshold = threshold;
    }

    /**
     * Only 200 and 500 Hz are accepted, and both windows span 0.32 s (64/200, 160/500); other
     * values change nothing and raise no error. The fields change before the native call, so they
     * already hold the new rate when the exception is thrown. The buffer array is resized by the
     * next push.
     */
    public final void setEcgSampleRate(int rate) throws Exception {
        switch (rate) {
            case 200:
                this.ecgSampleRate = rate;
                this.ecgBufferLen = ECG_WINDOW_DEFAULT;
                if (!this.session.setEcgSampleRate(rate)) {
                    throw new Exception("ecgSampleSetError   ecgSample=" + this.ecgSampleRate);
                }
                break;
            case 500:
                this.ecgSampleRate = rate;
                this.ecgBufferLen = 160;
                if (!this.session.setEcgSampleRate(rate)) {
                    throw new Exception("ecgSampleSetError   ecgSample=" + this.ecgSampleRate);
                }
        }

    }

    /**
     * Rates 0, 1 and 5 switch the accelerometer off without a native call. 25 and 50 Hz use 8 and
     * 16 samples, matching the 0.32 s ECG span, and any other value throws.
     */
    public final void setAccSampleRate(int rate) throws Exception {
        switch (rate) {
            case 0:
            case 1:
            case 5:
                this.accEnabled = false;
                this.accSample = 0;
                this.accBufferLen = 0;
                break;
            case 25:
                this.accSample = rate;
                this.accBufferLen = 8;
                this.accEnabled = true;

                if (!this.session.setAccParams(this.accSample, this.accCutoffA, this.accCutoffB,
                        this.accCutoffC)) {
                    throw new Exception("accSampleSetError   accSample=" + this.accSample);
                }
                break;
            case 50:
                this.accSample = rate;
                this.accBufferLen = 16;
                this.accEnabled = true;
                if (!this.session.setAccParams(this.accSample, this.accCutoffA, this.accCutoffB,
                        this.accCutoffC)) {
                    throw new Exception("accSampleSetError   accSample=" + this.accSample);
                }
                break;
            default:
                throw new Exception("accSampleSetError  unknow param accSample=" + this.accSample);
        }

    }

    /**
     * At 200 Hz, a value of 1 gives 1 * 64 / 200 = 0.32, and 0.32 / 60 ≈ 0.00533.
     */
    private double toMinutes(double value) {
        return value * ECG_WINDOW_DEFAULT / (double) this.ecgSampleRate / 60.0D;
    }

    private int queryVersion() {
        return this.session.getVersion();
    }

    /**
     * After close, session.processor is null, so native calls are skipped or return false; reset
     * reopens the session instead.
     */
    private void resetAll() {
        this.clearAccBuffers();
        this.clearEcgBuffer();
        this.clearHeartRateHistory();
        this.session.close();
    }

    /**
     * Opens a temporary session, which creates and configures a native object, just to read its
     * version, then frees it.
     */
    private static String getVersionInfo() {
        StringBuffer buffer = (new StringBuffer()).append("ucareRG:");
        ProcessorSession tempSession = new ProcessorSession();
        buffer.append(tempSession.getVersion());
        tempSession.close();
        return buffer.toString();
    }

    private int getVersion() {
        return this.session.getVersion();
    }

    private void resetEcgSeconds() {
        this.ecgSeconds = 0.0D;
    }

    private void pushEcgSample(short sample) {
        if (this.ecgBuffer.length != this.ecgBufferLen) {
            this.ecgBuffer = new short[this.ecgBufferLen];
            this.clearEcgBuffer();
            new StringBuilder("---checkEcgBufferLen--- ecgBufferLen:")
                    .append(this.ecgBufferLen);
        }

        int last = this.ecgBuffer.length - 1;

        int i;
        for (i = 0; i < this.ecgBuffer.length - 1; ++i) {
            this.ecgBuffer[i] = this.ecgBuffer[i + 1];
        }

        // The +2048 offset moves signed input up, so -2048 becomes 0 and 0 becomes 2048.
        this.ecgBuffer[last] = (short) (sample + 2048);
        ++this.ecgCount;
        if (this.ecgCount > this.ecgBuffer.length) {
            this.ecgCount = this.ecgBuffer.length;
        }

        this.analyze();
    }

    /**
     * Buffers like pushEcgSample but never calls analyze, so the caller must trigger analysis.
     */
    private void appendEcgSample(short sample) {
        if (this.ecgBuffer.length != this.ecgBufferLen) {
            this.ecgBuffer = new short[this.ecgBufferLen];
            this.clearEcgBuffer();
            new StringBuilder("---checkEcgBufferLen--- ecgBufferLen:")
                    .append(this.ecgBufferLen);
        }

        int last = this.ecgBuffer.length - 1;

        int i;
        for (i = 0; i < this.ecgBuffer.length - 1; ++i) {
            this.ecgBuffer[i] = this.ecgBuffer[i + 1];
        }

        this.ecgBuffer[last] = (short) (sample + 2048);
        ++this.ecgCount;
        if (this.ecgCount > this.ecgBuffer.length) {
            this.ecgCount = this.ecgBuffer.length;
        }

    }

    public final void clearEcgBuffer() {
        for (int i = 0; i < this.ecgBuffer.length; ++i) {
            this.ecgBuffer[i] = 0;
        }

        this.ecgCount = 0;
    }

    /**
     * Masking with 0xffff reads each short as unsigned, so a stored -1 becomes 65535. Reading
     * ecgBufferLen entries needs a buffer at least that long, which the analyze count check
     * ensures.
     */
    private int[] packEcgWindow() {
        int[] packed = new int[this.ecgBufferLen];
        int index = 0;

        int i;
        for (i = 0; i < this.ecgBufferLen; ++i) {
            packed[index] = this.ecgBuffer[i] & '\uffff';
            ++index;
        }
        return packed;
    }

    private void ensureEcgBufferLen() {
        if (this.ecgBuffer.length != this.ecgBufferLen) {
            this.ecgBuffer = new short[this.ecgBufferLen];
            this.clearEcgBuffer();
            new StringBuilder("---checkEcgBufferLen--- ecgBufferLen:")
                    .append(this.ecgBufferLen);
        }

    }

    /**
     * Lays data out by axis, not by sample: with 16 samples, X fills 0–15, Y 16–31 and Z 32–47,
     * each masked to 10 bits.
     */
    private int[] packAccWindow() {
        int[] packed = new int[this.accBufferLen * 3];
        int index = 0;

        int i;
        for (i = 0; i < this.accBufferLen; ++i) {
            packed[index] = this.accX[i] & 1023;
            ++index;
        }

        for (i = 0; i < this.accBufferLen; ++i) {
            packed[index] = this.accY[i] & 1023;
            ++index;
        }

        for (i = 0; i < this.accBufferLen; ++i) {
            packed[index] = this.accZ[i] & 1023;
            ++index;
        }

        return packed;
    }

    private void ensureAccBufferLen() {
        if (this.accX.length != this.accBufferLen) {
            this.accX = new short[this.accBufferLen];
            this.accY = new short[this.accBufferLen];
            this.accZ = new short[this.accBufferLen];
            this.clearAccBuffers();
            new StringBuilder("---checkAccBufferLen--- accBufferLen:")
                    .append(this.accBufferLen);
        }

    }

    /**
     * Uses the array length rather than accBufferLen, so it covers whatever arrays currently
     * exist.
     */
    private void clearAccBuffers() {
        for (int i = 0; i < this.accX.length; ++i) {
            this.accX[i] = 0;
            this.accY[i] = 0;
            this.accZ[i] = 0;
        }

        this.accCount = 0;
    }

    /**
     * Shifts the history, appends newHr and reruns detection over all 120 entries, whose leading
     * values are zeros until the history fills. Only an exact 1.0F from the native call sets the
     * flag.
     */
    private void pushHeartRate(int newHr) {
        if (newHr > 0) {
            int i;
            int last = this.hrHistory.length - 1;

            boolean isAf;
            for (i = 0; i < this.hrHistory.length - 1; ++i) {
                this.hrHistory[i] = this.hrHistory[i + 1];
            }

            this.hrHistory[last] = newHr;
            int[] hrHistoryFlags = this.hrHistory;
            int hrLen = this.hrHistory.length;
            SignalProcessor processor = this.session.processor;
            isAf = processor != null
                    && processor.atrialFibrillation(this.session.handle, hrHistoryFlags, hrLen,
                    this.session.afibThreshold) == 1.0F;

            this.atrialFibrillationFlag = isAf ? 1.0D : 0.0D;
            ++this.hrCount;
        }

    }

    /**
     * Restarting replaces the native object with one set to 200 Hz ECG and 50 Hz accelerometer
     * with default cutoffs, while this object's rate fields and window lengths keep their values.
     */
    public final void reset() {
        this.session.restart();
        this.ecgSeconds = .0D;
        this.accSeconds = .0D;
        this.motionSeconds = .0D;
        this.clearAccBuffers();
        this.clearEcgBuffer();
        this.clearHeartRateHistory();
        AccFilter accFilter = this.accFilter;
        accFilter.bufferX.clear();
        accFilter.bufferY.clear();
        accFilter.bufferZ.clear();

        for (int i = 0; i < accFilter.output.length; ++i) {
            accFilter.output[i] = 0;
        }

    }

    /**
     * ecgResult holds two native values with index 1 scaled by 1000 / rate; accResult is all zeros
     * with the accelerometer off; the totals are running sums; afFlag is 0.0 or 1.0.
     */
    public interface ResultListener {
        void onResult(int[] ecgResult, double[] accResult, double ecgTime, double totalEcgTime,
                      double totalAccTime, double totalMotionTime, double afFlag);
    }

    private void clearHeartRateHistory() {
        for (int i = 0; i < this.hrHistory.length; ++i) {
            this.hrHistory[i] = 0;
        }

        this.hrCount = 0;
        // Clearing the flag here means it reads 0.0 until the next detection.
        this.atrialFibrillationFlag = 0.0D;
    }
}
