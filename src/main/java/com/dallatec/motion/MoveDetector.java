/*
 * Decides from one accelerometer sample whether the device is moving, judged against the chosen
 * MoveLevel's threshold.
 */
package com.dallatec.motion;

import com.dallatec.motion.model.MoveLevel;

/**
 * 判断一个加速度包是否表示运动：原始值乘 0.0039 得到 g，幅值偏离 1g 超过门限即为运动。
 */
public final class MoveDetector {
    final MoveLevel level;
    final int packagesPerSecond;

    public MoveDetector(MoveLevel level, int packagesPerSecond) {
        this.level = level;
        this.packagesPerSecond = packagesPerSecond;
    }

    public boolean check(short x, short y, short z) {
        float gx = x * 0.0039f;
        float gy = y * 0.0039f;
        float gz = z * 0.0039f;
        // At rest the magnitude is about 1 g: raw (0, 0, 256) gives 0.998 g, a deviation of about
        // 0.0016, below every level.
        double magnitude = Math.sqrt(gx * gx + gy * gy + gz * gz);
        return Math.abs(magnitude - 1.0) > level.threshold;
    }
}
