/*
 * Flags low-amplitude stretches and, within them, a strong alternation in raw samples. Each update
 * call pushes one amplitude into a five-slot ring and one raw sample into an eight-slot ring. It
 * then recomputes isLow and isT from those rings and a run counter, so both flags describe only
 * the latest call. isLow holds after more than three consecutive amplitudes under lowThreshold, or
 * once a full amplitude ring averages under it. isT can only be true while isLow is, and needs a
 * full sample ring whose slot pairs all move the same direction and whose even-slot and odd-slot
 * sums differ by more than ratioThreshold.
 */
package test.com;

/**
 * 幅度与采样交替性判定
 */
public class QrsDetector {
    /**
     * Ring of the last five amplitudes, sized in reset; ampHead is the next slot to write and
     * ampCount saturates at the length, so a full ring shows as ampCount reaching it.
     */
    private float[] ampBuffer;
    private int ampHead = 0;
    private int ampCount = 0;
    private float lowThreshold = 0.6f;
    private float ratioThreshold = 1.5f;
    /**
     * Ring of the last eight raw samples; its length is even and the head advances one slot per
     * sample, so even slots always hold even-numbered samples since reset.
     */
    private short[] sampleBuffer;
    private int sampleHead = 0;
    private int sampleCount = 0;
    /**
     * Minimum relative gap, measured against the larger value of a pair, for that pair to count as
     * rising or falling.
     */
    private float diffThreshold = 0.3f;
    /**
     * Length of the current run of amplitudes below lowThreshold; any amplitude at or above it
     * resets the run to zero.
     */
    private int lowCount = 0;
    /**
     * Package-visible, so logTrace reads these flags directly.
     */
    boolean isLow = false;
    boolean isT = false;

    public QrsDetector(){
        reset();
    }

    /**
     * 更新一次输入
     * @param amplitude
     * @param raw
     */
    public final void update(float amplitude, short raw){

        //追加幅度
        ampCount = Math.min(ampCount + 1, ampBuffer.length);
        ampBuffer[ampHead] = amplitude;
        ampHead = (ampHead + 1) % ampBuffer.length;

        //追加采样值
        int sampleCap = sampleBuffer.length;
        sampleCount = Math.min(sampleCount + 1, sampleCap);
        sampleBuffer[sampleHead] = raw;
        sampleHead = (sampleHead + 1) % sampleCap;

        // 连续低幅计数
        if (amplitude < lowThreshold) lowCount++; else lowCount = 0;

        // This local shadows the field and is copied to this.isLow below, so the field reflects
        // only this call.
        boolean isLow = false;
        // Example: amplitudes 0.7, 0.3, 0.3, 0.5, 0.5 give runs 0, 1, 2, 3, 4, so the fifth call
        // is the first where this holds.
        if (lowCount > 3) {
            isLow = true;
        } else if (isLowAverage()) {
            isLow = true;
        }
        this.isLow = isLow;

        if (isLow) {
            // 交替性检测
            boolean alt = isAlternating();
            boolean ratio = false;
            if (alt) {
                // Sums run over physical slots, not time order, which is enough because only the
                // totals are compared. Example: slots holding 700, 300 four times give 2800
                // against 1200, a ratio of about 2.33, above 1.5.
                int half = sampleBuffer.length / 2;
                float sumInc = 0f;
                float sumDec = 0f;
                for (int i = 0; i < half; i++) {
                    sumInc += sampleBuffer[i * 2];
                    sumDec += sampleBuffer[i * 2 + 1];
                }

                // When the sums are equal neither branch sets ratio, so isT stays false.
                if (sumInc < sumDec) {
                    float r = sumDec / sumInc;
                    if (r > ratioThreshold) ratio = true;

                } else {
                    if (sumInc > sumDec) {
                        float r = sumInc / sumDec;
                        if (r > ratioThreshold) ratio = true;

                    }
                }
            }
            this.isT = ratio;
        } else {
            // 非低幅时不做判定
            this.isT = false;
        }
    }

    /**
     * 追加一个幅度到环形缓冲
     * @param amplitude
     */
    private void appendAmplitude(float amplitude) {
        // Same append as the inline code in update, written with an explicit wrap instead of
        // modulo.
        ampCount = ampCount >= ampBuffer.length ? ampBuffer.length : ampCount + 1;
        ampBuffer[ampHead] = amplitude;
        ampHead++;
        if (ampHead > ampBuffer.length - 1) {
            ampHead = 0;
        }
    }

    /**
     * 追加一个采样值到环形缓冲
     * @param raw
     */
    private void appendSample(short raw) {
        sampleCount = sampleCount >= sampleBuffer.length ? sampleBuffer.length : sampleCount + 1;
        sampleBuffer[sampleHead] = raw;
        sampleHead++;
        if (sampleHead > sampleBuffer.length - 1) {
            sampleHead = 0;
        }
    }

    /**
     * 比较两值的变化方向，相对差值达到阈值时返回 1 或 -1，否则返回 0
     * @param first
     * @param second
     * @return
     */
    private int compareDirection(int first, int second) {
        // Same per-pair rule that isAlternating applies inline, with the gap divided by the larger
        // value. Example: 700 vs 300 gives 400/700, about 0.57, so 1; 400 vs 300 gives 0.25, so 0.
        if (first > second) {
            if ((float) (first - second) / first >= diffThreshold) {
                return 1;
            }
        } else if (first < second && (float) (second - first) / second >= diffThreshold) {
            return -1;
        }
        return 0;
    }

    /**
     * 交替/递增/递减性判定
     * @return
     */
    private boolean isAlternating() {
        boolean ok = false;
        // Only a full ring is judged; until eight samples arrive the result is false.
        if (sampleCount >= sampleBuffer.length) {
            int half = sampleBuffer.length / 2;
            int[] direction = new int[half];
            for (int i = 0; i < half; i++) {
                short up = sampleBuffer[i * 2];
                short down = sampleBuffer[i * 2 + 1];
                if (up > down) {
                    direction[i] = (((float) (up - down)) / up >= diffThreshold) ? 1 : 0;
                } else if (up < down) {
                    direction[i] = (((float) (down - up)) / down >= diffThreshold) ? -1 : 0;
                } else {
                    direction[i] = 0;
                }
                // A single pair with equal values or too small a gap ends the check early with
                // false.
                if (direction[i] == 0) {
                    ok = false;
                    return ok;
                }
            }
            ok = true;
            // Every pair must share the first pair's direction, so a mix of rising and falling
            // pairs fails.
            for (int i = 1; i < half; i++) {
                if (direction[i] != direction[0]) {
                    ok = false;
                    break;
                }
            }
        }
        return ok;
    }

    /**
     * 交替性成立且奇偶位采样和之比超过阈值
     * @return
     */
    private boolean isAlternatingWithRatio() {
        // Combines isAlternating and exceedsRatio the same way update does inline.
        if (isAlternating()) {
            return exceedsRatio();
        }
        return false;
    }

    /**
     * 奇偶位采样和之比是否超过阈值
     * @return
     */
    private boolean exceedsRatio() {
        int half = sampleBuffer.length / 2;
        float sumInc = 0f;
        float sumDec = 0f;
        for (int i = 0; i < half; i++) {
            sumInc += sampleBuffer[i * 2];
            sumDec += sampleBuffer[i * 2 + 1];
        }
        if (sumInc < sumDec) {
            return sumDec / sumInc > ratioThreshold;
        }
        return sumInc > sumDec && sumInc / sumDec > ratioThreshold;
    }

    /**
     * 返回当前低幅标志
     * @return
     */
    private boolean isLowFlag() {
        if (this.isLow) return true;
        return false;
    }

    /**
     * 返回当前 T 标志
     * @return
     */
    private boolean isTFlag() {
        return this.isT;
    }

    /**
     * 计算连续低幅个数
     * @param amplitude
     * @return
     */
    private boolean checkLowCount(float amplitude) {
        // Same run counting that update does inline; true from the fourth consecutive low
        // amplitude.
        if (amplitude < lowThreshold) {
            lowCount++;
        } else {
            lowCount = 0;
        }

        return lowCount > 3;
    }

    /**
     * 计算平均幅度是否低
     * @return
     */
    private boolean isLowAverage() {
        boolean ok = false;
        // The average is taken only once all five slots have been written, so zero-filled slots
        // from reset never pull it down.
        if (ampCount >= ampBuffer.length) {
            float avg = average(ampBuffer);
            if (avg < lowThreshold) ok = true;
        }
        return ok;
    }

    /**
     * 重置
     */
    public final void reset(){
        // Buffers are reallocated, so earlier samples are discarded; lowThreshold, ratioThreshold
        // and diffThreshold keep their values.
        isLow = false;
        isT = false;
        ampBuffer = new float[5];
        ampCount = 0;
        ampHead = 0;
        sampleHead = 0;
        sampleCount = 0;
        sampleBuffer = new short[8];
        lowCount = 0;
    }

    /**
     * 平均值
     * @param values
     * @return
     */
    private static float average(float[] values) {
        float value =0f;
        // Null yields 0; otherwise the sum is divided by the array length.
        if (values == null) return value;
        for(int i = 0 ; i<values.length ;i++)
        {
            float val = values[i];
            value = value +val;

        }

        value = value / (float)(values.length);
        return value;
    }

    /**
     * 单测用例
     */
    private static void logTrace(){
        // Traced through update: the run counter reaches 4 at i=4, so isLow turns true there. The
        // sample ring fills at i=7, but its pair 300, 300 fails. From i=11 the slots hold 700, 300
        // four times, so isT becomes true.
        short []sampleValue = {300,300,700,700,700,300,700,300,700,300,700,300,700,300,700,300,700,300,700,300,700,300,700,300};
        float []sampleAmp = {0.7f,0.3f,0.3f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f};

        QrsDetector detector  = new QrsDetector();
        for(int i = 0 ;i<sampleValue.length ;i++)
        {
            float amp = sampleAmp[i];
            short rawSample = sampleValue[i];
            detector.update(amp,rawSample);

            boolean t = detector.isT ;
            boolean isLow = detector.isLow;

            String fm = QrsDetector.class.getSimpleName() ;
            String log = "RAmplitude ---  isLow="+isLow+"isT="+t+",i="+i;
        }
    }

}
