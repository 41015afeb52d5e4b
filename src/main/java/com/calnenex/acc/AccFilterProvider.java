/*
 * A process-wide moving-average filter shared through getInstance. setMode chooses how many
 * samples are averaged and restarts the history, and filter returns each axis's mean over the
 * recent samples.
 */
package com.calnenex.acc;

/**
 * 全局的加速度滤波：模式为滑动平均的点数，0 或 1 时原样输出。
 */
public final class AccFilterProvider {
    static AccFilterProvider instance;

    private int mode = 0;
    private final short[][] history = new short[3][32];
    private int count = 0;
    private int head = 0;

    public static synchronized AccFilterProvider getInstance() {
        if (instance == null) {
            instance = new AccFilterProvider();
        }
        return instance;
    }

    public synchronized void setMode(int mode) {
        // The mode is clamped to 0..32, the history length, so 50 becomes 32 and -3 becomes 0.
        this.mode = Math.max(0, Math.min(mode, history[0].length));
        count = 0;
        head = 0;
    }

    public synchronized short[] filter(short x, short y, short z) {
        if (mode <= 1) {
            return new short[]{x, y, z};
        }
        history[0][head] = x;
        history[1][head] = y;
        history[2][head] = z;
        // head wraps at mode, so only the first mode slots are used as a ring.
        head = (head + 1) % mode;
        count = Math.min(count + 1, mode);
        short[] out = new short[3];
        for (int axis = 0; axis < 3; axis++) {
            int sum = 0;
            // Slots 0..count-1 are exactly the filled ones, because after setMode the ring fills
            // from slot 0 in order until count reaches mode.
            for (int i = 0; i < count; i++) {
                sum += history[axis][i];
            }
            out[axis] = (short) (sum / count);
        }
        return out;
    }
}
