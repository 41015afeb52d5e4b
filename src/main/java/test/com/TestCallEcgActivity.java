/*
 * Java side of the native TestCallEcg library: declares its ECG entry points as native methods,
 * loads the library once in a static initializer and records whether that worked. It also defines
 * the mains-frequency choices.
 */
package test.com;

import android.util.Log;

public class TestCallEcgActivity {

    private static boolean sLibraryLoaded = false;

    /** 工频频率枚举 */
    public enum NotchFrequency {
        _50HZ(50), _60HZ(60), NO(0);

        public final int hz;
        NotchFrequency(int hz) { this.hz = hz; }

        /**
         * Codes are indexes, not hertz: 0 gives 50 Hz, 1 gives 60 Hz, and 2 or any other code
         * gives NO, so fromCode(50) returns NO.
         */
        public static NotchFrequency fromCode(int code) {
            switch (code) {
                case 0: return _50HZ;
                case 1: return _60HZ;
                case 2: return NO;
                default: return NO;
            }
        }
    }

    /** 状态码转文本 */
    private static String stateName(int state) {
        return EcgAnalyzer.stateName(state);
    }

    /** 工频枚举映射 */
    private static String frequencyName(int freq) {
        return EcgAnalyzer.frequencyName(freq);
    }

    /**
     * 是否已成功加载本地库
     * @return true if library loaded
     */
    public static boolean isLibraryLoaded() {
        return sLibraryLoaded;
    }

    // 心电建库初始化
    public static native void ECG_init(int nFaFreq);

    // 心电算法初始化
    public static native void ECG_Filter_init();
    public static native void ECG_Ana_init();

    // 主流程心电计算
    public static native short[] ECG_main_proc(short[] ecgArrayIn);

    public static native short[] ECG_Sink_Filter(short[] ecgArrayIn);

    // 60Hz滤波器
    public static native short[] ECG_Filter_Notch_60Hz(short[] ecgArrayIn);

    public static native int ECG_getVersion();

    static {
        // A load failure is caught and logged instead of failing class initialization. Callers
        // should check isLibraryLoaded first, since invoking a native method without the library
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("TestCallEcg");
            sLibraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            sLibraryLoaded = false;
            Log.e("JNI", "WARNING: Could not load libTestCallEcg.so");
        }
    }
}
