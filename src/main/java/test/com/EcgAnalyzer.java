/*
 * Wraps the static ECG routines of TestCallEcgActivity, and every call checks isLibraryLoaded
 * first. setSampleRate resets the sample count and reinitialises the routines in order. analyze
 * feeds a block and turns a usable result into an AnalysisResult stamped with a sample index. The
 * static helpers filter samples and format values.
 */
package test.com;

import com.dallatec.waveform.AnalysisResult;

/**
 * 心电分析：调用本地库（TestCallEcgActivity）做工频滤波与主流程计算。
 * ECG_main_proc 的结果依次为：检出标志、心率、RR 间期（采样点数）；结果为空或标志为 0 时无分析结果。
 * 本地库未加载时滤波原样返回，分析无结果。
 */
public final class EcgAnalyzer {
    /** 结果时间（采样序号）的起点 */
    public long baseCount = 0;
    int sampleRate = 500;
    /**
     * Samples passed to analyze since the last setSampleRate, counted even for blocks that give no
     * result.
     */
    long analyzed = 0;

    public static EcgAnalyzer create() {
        return new EcgAnalyzer();
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        analyzed = 0;
        if (TestCallEcgActivity.isLibraryLoaded()) {
            TestCallEcgActivity.ECG_init(sampleRate);
            TestCallEcgActivity.ECG_Filter_init();
            TestCallEcgActivity.ECG_Ana_init();
        }
    }

    public AnalysisResult analyze(short[] samples) {
        if (samples == null || !TestCallEcgActivity.isLibraryLoaded()) {
            return null;
        }
        short[] out = TestCallEcgActivity.ECG_main_proc(samples);
        analyzed += samples.length;
        if (out == null || out.length < 3 || out[0] == 0) {
            return null;
        }
        AnalysisResult result = new AnalysisResult();
        result.heartRate = out[1];
        result.value = out[2];
        // Time is the sample index after the block. With baseCount 0 and two blocks of 250
        // samples, the second result gets 500.
        result.time = baseCount + analyzed;
        result.valid = true;
        return result;
    }

    /** 采样点数换算为毫秒 */
    public static int scaleValue(int value, int sampleRate) {
        // Integer division truncates: 250 samples at 500 Hz give 500 ms, and 1 sample gives 2 ms.
        // A rate of zero or less yields 0.
        return sampleRate <= 0 ? 0 : value * 1000 / sampleRate;
    }

    /** 按工频滤波：50Hz、60Hz 或不滤波 */
    public static short[] applyNotchFilter(short[] samples, TestCallEcgActivity.NotchFrequency mode) {
        if (samples == null || mode == null || !TestCallEcgActivity.isLibraryLoaded()) {
            // A null array or mode returns the input unchanged, null included.
            return samples;
        }
        switch (mode) {
            case _50HZ:
                return TestCallEcgActivity.ECG_Sink_Filter(samples);
            case _60HZ:
                return TestCallEcgActivity.ECG_Filter_Notch_60Hz(samples);
            default:
                return samples;
        }
    }

    public static String stateName(int state) {
        return state == 10000 ? "无分析结果" : "状态" + state;
    }

    public static String frequencyName(int freq) {
        TestCallEcgActivity.NotchFrequency f = TestCallEcgActivity.NotchFrequency.fromCode(freq);
        return f == TestCallEcgActivity.NotchFrequency.NO ? "不滤波" : f.hz + "Hz";
    }
}
