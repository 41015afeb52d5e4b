/*
 * A serializable bean holding peopleId, two date strings, an Integer day and a timeType string,
 * all stored and returned unchanged.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InSearchDevData implements Serializable {

    private String peopleId;
    /**
     * strDate and endDate are plain Strings; nothing here parses them or checks that one comes
     * before the other.
     */
    private String strDate;
    private String endDate;
    /**
     * day is an Integer, so it is null until set.
     */
    private Integer day;
    private String timeType;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
}
