/*
 * Carries one blood-pressure reading for a person: systolic and diastolic pressure and heart rate,
 * each with its own abnormality marker, plus the time of use, upload time, state and test type. It
 * is a plain serializable bean with no validation or derived values. The fastjson annotation fixes
 * the JSON date format of useTime only, while upTime is left to fastjson's default date handling.
 */
package com.telvevio.uhcontrol.model.out;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 血压数据实体类
 */
public class OutBloodPressureData implements Serializable {

    /** 主键 */
    private String id;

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

    /** 使用时间 */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date useTime;

    /** 上传时间 */
    private Date upTime;

    /** 状态 */
    private String state;

    /** 检查类型 */
    private String testType;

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

    /**
     * The heart-rate marker is an Integer while the two pressure markers are Strings, so the three
     * cannot be compared or switched on the same way.
     */
    public Integer getHrExceptionType() {
        return hrExceptionType;
    }

    public void setHrExceptionType(Integer hrExceptionType) {
        this.hrExceptionType = hrExceptionType;
    }

    /**
     * Date is mutable and is returned by reference, so changing the returned object changes this
     * reading; the same holds for upTime.
     */
    public Date getUseTime() {
        return useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public Date getUpTime() {
        return upTime;
    }

    public void setUpTime(Date upTime) {
        this.upTime = upTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    /**
     * Dates print through Date.toString in the JVM's default time zone, not in the yyyy-MM-dd
     * HH:mm:ss JSON format. testType is not included in the output.
     */
    @Override
    public String toString() {
        return "OutBloodPressureData{" +
                "id='" + id + '\'' +
                ", peopleId='" + peopleId + '\'' +
                ", sbp=" + sbp +
                ", sbpExceptionType='" + sbpExceptionType + '\'' +
                ", dbp=" + dbp +
                ", dbpExceptionType='" + dbpExceptionType + '\'' +
                ", hr=" + hr +
                ", hrExceptionType=" + hrExceptionType +
                ", useTime=" + useTime +
                ", upTime=" + upTime +
                ", state='" + state + '\'' +
                '}';
    }
}
