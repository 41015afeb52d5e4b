/*
 * A moving average for each axis over its last WINDOW samples. apply adds one sample to each axis
 * and leaves each axis's mean in output, where HeartRateMonitor reads it.
 */
package com.calnenex.acc;

import java.util.LinkedList;

/**
 * 加速度滑动平均：每轴保留最近 WINDOW 个值，output 为各轴的平均。
 */
public final class AccFilter {
    static final int WINDOW = 4;

    public final LinkedList<Short> bufferX = new LinkedList<Short>();
    public final LinkedList<Short> bufferY = new LinkedList<Short>();
    public final LinkedList<Short> bufferZ = new LinkedList<Short>();
    public final short[] output = new short[3];

    public void apply(short x, short y, short z) {
        output[0] = push(bufferX, x);
        output[1] = push(bufferY, y);
        output[2] = push(bufferZ, z);
    }

    private static short push(LinkedList<Short> buffer, short value) {
        buffer.addLast(value);
        // Until the fourth call the list holds fewer values, so early means cover only what has
        // arrived: the first call returns the sample itself.
        if (buffer.size() > WINDOW) {
            buffer.removeFirst();
        }
        int sum = 0;
        for (short v : buffer) {
            sum += v;
        }
        // Integer division truncates toward zero: 1 and 2 give 1, and -1 and -2 give -1.
        return (short) (sum / buffer.size());
    }
}
