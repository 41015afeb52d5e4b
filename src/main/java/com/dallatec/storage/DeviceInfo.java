/*
 * Maps short device-info keys, T01 to T07, to Chinese display labels for manufacturer, model,
 * operating system, OS version, client type, client version and ECG_LIB.
 */
package com.dallatec.storage;

import java.util.HashMap;

public final class DeviceInfo
{
    /**
     * 制造商
     */
    public static final String KEY_MANUFACTURER = "T01";

    /**
     * 型号
     */
    public static final String KEY_MODEL = "T02";

    /**
     * 操作系统
     */
    public static final String KEY_OS = "T03";
    /**
     * 操作系统版本号
     */
    public static final String KEY_OS_VERSION = "T04";
    /**
     * 客户端类型
     */
    public static final String KEY_CLIENT_TYPE = "T05";
    /**
     * 客户端版本号
     */
    public static final String KEY_CLIENT_VERSION = "T06";
    /**
     * ECG_LIB
     */
    public static final String KEY_LIB = "T07";

    /**
     * 展示值列表
     */
    static final String[][] LABELS = {
        {KEY_MANUFACTURER, "制造商"},
        {KEY_MODEL, "型号"},
        {KEY_OS, "操作系统"},
        {KEY_OS_VERSION, "操作系统版本号"},
        {KEY_CLIENT_TYPE, "客户端类型"},
        {KEY_CLIENT_VERSION, "客户端版本号"},
        {KEY_LIB, "ECG_LIB"}
    };

    /**
     * key -> label
     */
    static HashMap labelMap = new HashMap();

    /**
     * Runs once at class load and fills labelMap from LABELS, so a new row added to LABELS is
     * picked up with no other change.
     */
    static
    {
        for (String[] label : LABELS)
        {
            labelMap.put(label[0], label[1]);
        }
    }

    /**
     * getLabel
     */
    private static String getLabel(String key)
    {
        // Returns null for any key not listed in LABELS.
        return (String)labelMap.get(key);
    }


}
