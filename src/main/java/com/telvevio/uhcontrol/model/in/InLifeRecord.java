/*
 * A serializable pair of strings, peopleId and text, each stored and returned as given with no
 * trimming, length limit or null check.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InLifeRecord implements Serializable {

    private String peopleId;
    private String text;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
