/*
 * Three fixed sensitivities that share a four-second window; a smaller threshold flags smaller
 * deviations.
 */
package com.dallatec.motion.model;

/**
 * 运动检测灵敏度：检查窗口的秒数与加速度幅值偏离 1g 的门限（g）。
 */
public enum MoveLevel {
    LOW(4, 0.5f),
    MID(4, 0.3f),
    HIGH(4, 0.15f);

    public final int windowSeconds;
    public final float threshold;

    MoveLevel(int windowSeconds, float threshold) {
        this.windowSeconds = windowSeconds;
        this.threshold = threshold;
    }
}
