/*
 * Builds intermediate sample rows between two equal-length sample arrays and runs rows through a
 * notch filter. interpolateSamples steps a fifth of the gap from prev toward curr, with
 * blendSample choosing how far each row moves. filterChannels passes each row to
 * EcgAnalyzer.applyNotchFilter with the same notch setting.
 */
package test.com;

/**
 * 信号平滑插补与滤波
 */
public final class SignalInterpolator {

    static final float ratio02 = 0.2f;
    static final float ratio04 = 0.4f;
    static final float ratio06 = 0.6f;
    static final float ratio08 = 0.8f;
    static final float scale100 = 100f;

    private static void placeholder(){}

    /**
     * 平滑插补：两点线性插补
     * @param prev 上一组采样
     * @param curr 当前组采样
     * @param enabled 为 true 时插补三段（0.2/0.6/当前值），否则插补两段（0.4/0.8）
     * @return 返回二维插补后的数组
     */
    private static short[][] interpolateSamples(short[] prev, short[] curr, boolean enabled) {
        if (prev == null || curr == null) {
            return null;
        }
        if (enabled) {
            short[][] out = new short[3][prev.length];
            for (int i = 0; i < prev.length; i++) {
                // curr is indexed by prev's length, so it must be at least as long. Example: prev
                // 100 and curr 200 give delta 20 and rows 104, 112, 200.
                float delta = (curr[i] - prev[i]) / 5f;
                out[0][i] = blendSample(prev[i], delta, ratio02);
                out[1][i] = blendSample(prev[i], delta, ratio06);
                out[2][i] = curr[i];
            }
            return out;
        } else {
            short[][] out = new short[2][prev.length];
            for (int i = 0; i < prev.length; i++) {
                float delta = (curr[i] - prev[i]) / 5f;
                out[0][i] = blendSample(prev[i], delta, ratio04);
                out[1][i] = blendSample(prev[i], delta, ratio08);
            }
            return out;
        }
    }

    /**
     * 计算插补值
     * @param base 基准值
     * @param delta 增量
     * @param ratio 权重比例
     * @return 插补后的值
     */
    private static short blendSample(short base, float delta, float ratio) {
        if (delta == 0f) {
            return base;
        } else if (delta > 0f) {
            // A rising gap moves by ratio of delta and a falling one by 1 - ratio of it. Example:
            // prev 200 and curr 100 give delta -20, so at 0.2 the result is 200 - 16 = 184; the
            // short cast truncates toward zero.
            return (short) (base + delta * ratio);
        } else if (delta < 0f) {
            return (short) (base + delta * (1f - ratio));
        }
        // Reached only when delta is NaN.
        return 0;
    }

    /**
     * 频率滤波
     * @param input2D 二维数组
     * @param notch 滤波频率
     * @return 滤波后的二维数组
     */
    private static short[][] filterChannels(short[][] input2D, TestCallEcgActivity.NotchFrequency notch) {
        short[][] out = new short[input2D.length][];
        for (int i = 0; i < input2D.length; i++) {
            out[i] = EcgAnalyzer.applyNotchFilter(input2D[i], notch);
        }
        return out;
    }
}
