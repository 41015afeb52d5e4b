/*
 * Carries three identifier strings that link a person, a doctor and a channel. It is a
 * serializable bean with accessors and a toString and no validation, so any of the three may be
 * null or empty.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InChannel implements Serializable{
    private String peopleId;
    private String doctorId;
    private String channelId;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Wraps each id in single quotes, so a null id appears as 'null'.
     */
    @Override
    public String toString() {
        return "InChannel{" +
                "peopleId='" + peopleId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }
}
