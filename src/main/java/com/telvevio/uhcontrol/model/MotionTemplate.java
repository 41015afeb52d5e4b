/*
 * Serializable holder of two String values with a plain getter and setter each; nothing is
 * validated.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class MotionTemplate implements Serializable {

    private String userId;
    private String peopleType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPeopleType() {
        return peopleType;
    }

    public void setPeopleType(String peopleType) {
        this.peopleType = peopleType;
    }
}
