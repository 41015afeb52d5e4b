/*
 * The superclass needs its full package name, since the plain name ChineseMedicine here would mean
 * this class itself.
 */
package com.telvevio.uhcontrol.model.out;

/**
 * 中医体质模型
 */
public class ChineseMedicine extends com.telvevio.uhcontrol.model.in.ChineseMedicine {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
