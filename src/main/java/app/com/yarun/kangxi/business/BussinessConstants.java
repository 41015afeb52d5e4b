/*
 * Holds mutable static values read and written across the module; the private constructor keeps it
 * from being instantiated.
 */
package app.com.yarun.kangxi.business;

/**
 * 业务常量与共享状态
 */
public class BussinessConstants {

    /** 请求头 device：终端类型 */
    public static String device = "Android";

    /** 心率设备缺失（未连接到设备）；连接设备时清除 */
    public static boolean noDevice = false;

    private BussinessConstants() {
    }
}
