/*
 * Ring buffer of one lead's samples. The copy constructor unrolls a source ring into a linear
 * array in time order, and sampleAt reads that array with the index clamped to both ends.
 */
package com.dallatec.waveform;

/**
 * 一个导联的环形采样缓冲。position 为下一个写入位置，full 表示已写满一圈；
 * 复制构造按时间先后展开为线性数组，size 为有效采样数。
 */
public final class EcgChannel {
    short[] data;
    int position;
    int offset;
    int size;
    boolean flag;
    boolean full;

    EcgChannel(int capacity) {
        data = new short[Math.max(capacity, 0)];
        size = data.length;
    }

    EcgChannel(EcgChannel source) {
        // Once the ring has wrapped, the oldest sample sits at position and every slot counts;
        // before that, samples run from 0 up to position. Example: capacity 4, full, position 1
        // reads source indices 1, 2, 3, 0.
        int count = source.full ? source.data.length : source.position;
        int start = source.full ? source.position : 0;
        data = new short[count];
        for (int i = 0; i < count; i++) {
            data[i] = source.data[(start + i) % source.data.length];
        }
        size = count;
        position = 0;
        offset = 0;
        flag = source.flag;
        // The copy counts as full whenever it holds any sample, since its array is exactly filled.
        full = count > 0;
    }

    /** 第 index 个采样；超出两端时取最近的一端，空缓冲为 0 */
    short sampleAt(int index) {
        if (data.length == 0) {
            return 0;
        }
        if (index < 0) {
            index = 0;
        }
        if (index >= data.length) {
            index = data.length - 1;
        }
        return data[index];
    }
}
