/*
 * A serializable pair of strings, name and suf, stored and returned as given; both start as null
 * and nothing here joins or validates them.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InFileInfo implements Serializable {

    private String name;
    private String suf;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuf() {
        return suf;
    }

    public void setSuf(String suf) {
        this.suf = suf;
    }
}
