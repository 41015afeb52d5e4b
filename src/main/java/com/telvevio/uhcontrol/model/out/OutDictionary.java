/*
 * Pairs a bianma String with a name String, and both are stored and returned unchanged with no
 * checks.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutDictionary implements Serializable {

    private String bianma;
    private String name;

    public String getBianma() {
        return bianma;
    }

    public void setBianma(String bianma) {
        this.bianma = bianma;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
