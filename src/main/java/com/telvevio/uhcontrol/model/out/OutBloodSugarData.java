/*
 * Carries one reading as seven nullable fields that callers fill through setters and read back
 * through getters. No method checks, converts or links any two fields, so any mix of nulls is
 * accepted.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.Date;

public class OutBloodSugarData implements Serializable {

    /**
     * Boxed Double that stays null until set, so unboxing it into a double without a check throws
     * NullPointerException.
     */
    private Double glu;
    /**
     * The Date is stored and returned as the same mutable object, so calling setTime on a value
     * from getUseTime changes this record too.
     */
    private Date useTime;
    private Integer type;
    private String exceptionType;
    private String state;
    private String peopleId;
    private String testType;

    public Double getGlu() {
        return glu;
    }

    public void setGlu(Double glu) {
        this.glu = glu;
    }

    public Date getUseTime() {
        return useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }
}
