/*
 * A serializable bean of four String fields, phone, state, code and peopleId, each stored and
 * returned as set.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InPhone implements Serializable {

    private String phone;
    /**
     * state and code are Strings, so any numeric or status value is kept as text and is not
     * compared or checked here.
     */
    private String state;
    private String code;
    private String peopleId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
