/*
 * Keeps one lead's most recent samples in a ring. copyFrom returns them oldest first, and the copy
 * constructor takes a snapshot of another buffer while holding that buffer's lock.
 */
package com.dallatec.waveform;

/**
 * 一个导联最近的采样：data 为环形数组，point 为下一个写入位置，len 为已写入的个数（不超过容量）。
 */
final class LeadBuffer {
    short[] data;
    int point;
    int len;

    LeadBuffer(int capacity) {
        // At least one slot, so the modulo in advance never divides by zero.
        data = new short[Math.max(capacity, 1)];
    }

    LeadBuffer(LeadBuffer source) {
        synchronized (source) {
            data = source.data.clone();
            point = source.point;
            len = source.len;
        }
    }

    void advance() {
        point = (point + 1) % data.length;
    }

    boolean isFull() {
        return len >= data.length;
    }

    int getLength() {
        return len;
    }

    /** 从第 from 个（最早的为 0）到最新的采样，按先后顺序 */
    synchronized short[] copyFrom(int from) {
        // Once full, the oldest sample is at point; before that, at 0. Example: capacity 4, full,
        // point 2, from 1 reads indices 3, 0, 1.
        int oldest = isFull() ? point : 0;
        // from at or beyond len gives an empty array.
        int count = Math.max(len - from, 0);
        short[] out = new short[count];
        for (int i = 0; i < count; i++) {
            out[i] = data[(oldest + from + i) % data.length];
        }
        return out;
    }
}
