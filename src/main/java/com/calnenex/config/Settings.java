package com.calnenex.config;

/**
 * 记录用的设置：时间戳、用户 id、设备 id、出厂编号（空时用默认编号），以及是否记录加速度。
 */
public final class Settings {
    static Settings instance;

    /** 是否记录加速度通道 */
    public static boolean accEnabled = false;

    public long timestamp = 0;
    public byte[] userId = new byte[0];
    public String deviceId = "";
    public String factoryId = "";

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }
}
