/*
 * Serializable record of one measurement: systolic and diastolic pressure and heart rate as
 * Integer, and blood sugar as Double. Each reading has its own exception-type string, plus an
 * overall exceptionType. The record also holds the owner, device, timing type, test type, two Date
 * stamps, and pressure and sugar levels. Any field may be null, and nothing here ties a filled
 * reading to its exception type or level. The Date getters and setters pass the same Date object
 * through, so the record and its callers share it.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;
import java.util.Date;

public class MonitorData implements Serializable {

    private String id;//表主键id
    private String peopleId;//人员ID
    private String idCard;//身份证号
    /**
     * sbp, dbp and hr are boxed and may be null; unboxing a null throws NullPointerException.
     */
    private Integer sbp;//收缩压
    private String sbpExceptionType;//收缩压异常值类型
    private Integer dbp;//舒张压
    private String dbpExceptionType;//舒张压异常类型
    private Integer hr;//心率
    private String hrExceptionType;//心率异常值类型
    private Double glu;//血糖
    /**
     * Integer code kept apart from testType, which is a String; this class interprets neither.
     */
    private Integer type;//采集时间类型
    private String exceptionType;//异常值类型
    private String testType;//检测类型
    /**
     * toString prints this through Date.toString, which uses the JVM's default time zone.
     */
    private Date useTime;
    private Date upTime;
    private String deviceId;
    /**
     * The caller sets both levels; nothing here derives them from sbp, dbp or glu.
     */
    private Integer pressureLevel; // 血压值等级
    private Integer sugarLevel; // 血糖值等级
    @Override
    public String toString() {
        // Prints all 18 fields, with strings in single quotes and Dates through Date.toString.
        return "MonitorData{" +
                "id='" + id + '\'' +
                ", peopleId='" + peopleId + '\'' +
                ", idCard='" + idCard + '\'' +
                ", sbp=" + sbp +
                ", sbpExceptionType='" + sbpExceptionType + '\'' +
                ", dbp=" + dbp +
                ", dbpExceptionType='" + dbpExceptionType + '\'' +
                ", hr=" + hr +
                ", hrExceptionType='" + hrExceptionType + '\'' +
                ", glu=" + glu +
                ", type=" + type +
                ", exceptionType='" + exceptionType + '\'' +
                ", testType='" + testType + '\'' +
                ", useTime=" + useTime +
                ", upTime=" + upTime +
                ", deviceId='" + deviceId + '\'' +
                ", pressureLevel=" + pressureLevel +
                ", sugarLevel=" + sugarLevel +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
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

    public String getHrExceptionType() {
        return hrExceptionType;
    }

    public void setHrExceptionType(String hrExceptionType) {
        this.hrExceptionType = hrExceptionType;
    }

    /**
     * Boxed Double that may be null; compare values with equals or doubleValue, not ==.
     */
    public Double getGlu() {
        return glu;
    }

    public void setGlu(Double glu) {
        this.glu = glu;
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

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    /**
     * Returns the stored Date itself, so calling setTime on the result changes this record.
     */
    public Date getUseTime() {
        return useTime;
    }

    /**
     * Keeps the caller's Date object, so the caller's later changes show up here.
     */
    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    /**
     * Shares the stored Date in the same way as getUseTime.
     */
    public Date getUpTime() {
        return upTime;
    }

    /**
     * Keeps the caller's Date object, as setUseTime does.
     */
    public void setUpTime(Date upTime) {
        this.upTime = upTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getPressureLevel() {
        return pressureLevel;
    }

    public void setPressureLevel(Integer pressureLevel) {
        this.pressureLevel = pressureLevel;
    }

    public Integer getSugarLevel() {
        return sugarLevel;
    }

    public void setSugarLevel(Integer sugarLevel) {
        this.sugarLevel = sugarLevel;
    }
}
