/*
 * Holds one device kind byte plus six on/off switches. The ExtType enum binds each of its three
 * kinds to one prebuilt CollectorConfig, and fromIndex maps the integers 0 to 2 back to those enum
 * constants.
 */
package com.dallatec.collect;

/**
 * 设备配置模型
 * 包含设备类型字节及若干状态开关
 */
public final class CollectorConfig {

    // ==================== 静态配置标志 ====================
    static final boolean FLAG_ONE = true;
    static final boolean FLAG_TWO = false;
    static final boolean FLAG_THREE = true;
    static final boolean FLAG_FOUR = false;

    // ==================== 设备类型字节常量 ====================
    public static final byte KIND_FIRST = 0;   // A04
    public static final byte KIND_SECOND = 1;  // A05
    public static final byte KIND_THIRD = 2;   // USB

    // ==================== 公开状态字段 ====================
    public boolean enabled = false;
    public boolean active = true;
    /**
     * Starts at -1, outside the 0 to 2 range of the KIND constants, until a constructor assigns a
     * real kind.
     */
    public byte kind = -1;
    public boolean muted = false;
    public boolean locked = false;
    public boolean inverted = false;
    public boolean reversed = false;

    public enum ExtType {
        A04(KIND_FIRST, false, true),
        A05(KIND_SECOND, true, true),
        USB(KIND_THIRD, false, false);

        final CollectorConfig settings;

        /**
         * Each constant builds its CollectorConfig once, when the enum initialises, and the
         * constructor clears the other four switches; for example A05 gives kind 1, enabled true
         * and active true.
         */
        ExtType(byte kind, boolean enabled, boolean active) {
            this.settings = new CollectorConfig(kind, enabled, active);
        }

        private CollectorConfig getSettings() {
            return this.settings;
        }
    }

    CollectorConfig(byte kind, boolean enabled, boolean active) {
        this.kind = kind;
        this.enabled = enabled;
        this.active = active;
        this.muted = false;
        this.locked = false;
        this.inverted = false;
        this.reversed = false;
    }

    // ==================== 内部辅助方法 ====================

    /**
     * 根据整数值获取对应的 ExtType 枚举
     */
    private static CollectorConfig.ExtType fromIndex(int index) {
        // Index 0 gives A04, 1 gives A05 and 2 gives USB; any other value, negatives included,
        // returns null, so callers must check the result.
        switch (index) {
            case 0: return CollectorConfig.ExtType.A04;
            case 1: return CollectorConfig.ExtType.A05;
            case 2: return CollectorConfig.ExtType.USB;
            default: return null;
        }
    }
}
