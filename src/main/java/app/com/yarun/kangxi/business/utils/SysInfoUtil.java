/*
 * Supplies device and app values for request headers from Build fields and two constants;
 * APP_UNIQUE_ID is a random UUID generated when the class loads, so it differs on each process
 * start.
 */
package app.com.yarun.kangxi.business.utils;

import android.os.Build;

import java.util.UUID;

/**
 * 请求头里的设备与应用信息
 */
public class SysInfoUtil {

    /** 本次安装运行期间的设备标识 */
    public static final String APP_UNIQUE_ID = UUID.randomUUID().toString();

    /** 模块版本，与数据库结构版本一致 */
    public static final String APP_VERSION = "1.00.106";

    private SysInfoUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }
}
