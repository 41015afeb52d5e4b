/*
 * Serializable holder for a software release: its version name, a path string and an update log
 * text, all plain strings set only through setters.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutSoftInfo implements Serializable {

    /**
     * The version name is stored as text; nothing here compares or orders versions.
     */
    private String versionName;
    private String softPath;
    private String softUpdateLog;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getSoftPath() {
        return softPath;
    }

    public void setSoftPath(String softPath) {
        this.softPath = softPath;
    }

    public String getSoftUpdateLog() {
        return softUpdateLog;
    }

    public void setSoftUpdateLog(String softUpdateLog) {
        this.softUpdateLog = softUpdateLog;
    }
}
