/*
 * Pairs one set of blood-pressure values for a person (systolic, diastolic and heart rate, with
 * their abnormality markers and a state) with a count of how often that set occurs. It only stores
 * values: nothing here increments number or groups readings, so the count is whatever a caller
 * sets. The pressure markers are Strings and the heart-rate marker is an Integer.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

/**
 * 血压测量值及其出现次数的实体类
 */
public class OutBloodPressureNumber implements Serializable {

    /** 人员id */
    private String peopleId;

    /** 收缩压 */
    private Integer sbp;

    /** 收缩压是否异常 */
    private String sbpExceptionType;

    /** 舒张压 */
    private Integer dbp;

    /** 舒张压是否异常 */
    private String dbpExceptionType;

    /** 心率 */
    private Integer hr;

    /** 心率是否异常 */
    private Integer hrExceptionType;

    /** 出现的次数 */
    private Integer number = 0;

    /**
     * state has no documented meaning in this class, starts null and is printed last by toString.
     */
    private String state;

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

    public Integer getSbp() {
        return sbp;
    }

    public void setSbp(Integer sbp) {
        this.sbp = sbp;
    }

    public String getSbpExceptionType() {
        return sbpExceptionType;
    }

    public void setSbpExceptionType(String sbpExceptionType) {
        this.sbpExceptionType = sbpExceptionType;
    }

    public Integer getDbp() {
        return dbp;
    }

    public void setDbp(Integer dbp) {
        this.dbp = dbp;
    }

    public String getDbpExceptionType() {
        return dbpExceptionType;
    }

    public void setDbpExceptionType(String dbpExceptionType) {
        this.dbpExceptionType = dbpExceptionType;
    }

    public Integer getHr() {
        return hr;
    }

    public void setHr(Integer hr) {
        this.hr = hr;
    }

    public Integer getHrExceptionType() {
        return hrExceptionType;
    }

    public void setHrExceptionType(Integer hrExceptionType) {
        this.hrExceptionType = hrExceptionType;
    }

    /**
     * number starts at 0 rather than null, so a fresh object reads as zero occurrences. setNumber
     * can still store null, after which unboxing the result throws NullPointerException.
     */
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * Although state is declared after number, it is printed after number here as well, at the
     * end. String fields are quoted and null ones appear as 'null'.
     */
    @Override
    public String toString() {
        return "OutBloodPressureNumber{" +
                "peopleId='" + peopleId + '\'' +
                ", sbp=" + sbp +
                ", sbpExceptionType='" + sbpExceptionType + '\'' +
                ", dbp=" + dbp +
                ", dbpExceptionType='" + dbpExceptionType + '\'' +
                ", hr=" + hr +
                ", hrExceptionType=" + hrExceptionType +
                ", number=" + number +
                ", state='" + state + '\'' +
                '}';
    }
}
