// Contec BC401 urine analyser jar stand-in (the analyser is a device, not rebuilt): the commands the app sends, in the
// frame layout DevicePackManager describes.
package com.contec.jar.BC401;

public class DeviceCommand {
    private static final int REQUEST_ALL_DATA = 0x11;
    private static final int REQUEST_ALL_DATA_ALL = 0x12;
    private static final int DELETE_ALL_DATA = 0x13;

    private DeviceCommand() {
    }

    /** Older analysers: send the stored results one frame each. */
    public static byte[] Request_AllData() {
        return DevicePackManager.frame(REQUEST_ALL_DATA, new byte[0]);
    }

    /** Newer analysers: send all stored results in one frame. */
    public static byte[] Request_AllData_all() {
        return DevicePackManager.frame(REQUEST_ALL_DATA_ALL, new byte[0]);
    }

    /** Clear the analyser's stored results. */
    public static byte[] Delete_AllData() {
        return DevicePackManager.frame(DELETE_ALL_DATA, new byte[0]);
    }
}
