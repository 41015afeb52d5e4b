/*
 * A serializable holder for one String, softName, with a plain getter and setter.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InSoftwareInfo implements Serializable {

    private String softName;

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }
}
