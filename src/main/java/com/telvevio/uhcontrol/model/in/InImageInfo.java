/*
 * Holds three strings describing an image, each with a plain getter and setter. It also groups
 * three preset String constants in the nested IMAGE_QUALTY interface; nothing in this class ties
 * those constants to the fields.
 */
package com.telvevio.uhcontrol.model.in;

public class InImageInfo {
    private String whq;
    private String suf;
    private String name;

    public interface IMAGE_QUALTY {
        String Q_320_480 = "w320_h480_q5";
        String Q_600_800 = "w600_h800_q5";
        String Q_148_148 = "w148_h148_q5";
    }


    public String getWhq() {
        return whq;
    }

    public void setWhq(String whq) {
        this.whq = whq;
    }

    public String getSuf() {
        return suf;
    }

    public void setSuf(String suf) {
        this.suf = suf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
