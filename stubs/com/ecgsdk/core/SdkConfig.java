/*
 * Stand-in for the outside ECG SDK's com.ecgsdk.core.SdkConfig (no registry serves it): the
 * recording configuration the recorder reads. Plain settable values.
 */
package com.ecgsdk.core;

public final class SdkConfig {
    private static SdkConfig instance;

    /** ECG samples per second */
    public int sampleRate = 200;
    /** the connected device, null when none */
    public Object device;
    public String deviceName = "";
    public String deviceVersion = "";
    /** channels recorded besides the ECG */
    public boolean ecgAnalysis = true;
    public boolean acc = true;
    public boolean accAnalysis = true;
    public boolean temperature = true;

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }
}
