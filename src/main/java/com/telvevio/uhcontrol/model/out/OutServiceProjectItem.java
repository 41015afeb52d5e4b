/*
 * Serializable record of one service project item: counters, doctor name, service time, state,
 * form ids, evaluation details, and a free-form map of extra values. Fields are independent and
 * are set one by one. Only mapValue has a starting value.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;

public class OutServiceProjectItem implements Serializable {

    /**
     * Boxed Integer, null until set, so unboxing it into an int throws NullPointerException; the
     * same holds for sumNum and state.
     */
    private Integer num;
    private Integer sumNum;
    private String doctorName;
    /**
     * Service and evaluation times are kept as strings in whatever format they were set; no Date
     * conversion happens here.
     */
    private String serviceTime;
    /**
     * Starts as an empty map, so getMapValue returns non-null unless setMapValue(null) is called.
     * Java serialization of this item fails with NotSerializableException if any stored value is
     * not Serializable.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    private Integer state;
    private String followFormType;
    private String formId;
    private String id;
    private String evaluateType;
    private String evaluateText;
    private String evaluatePeopleId;
    private String evaluateTime;

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getSumNum() {
        return sumNum;
    }

    public void setSumNum(Integer sumNum) {
        this.sumNum = sumNum;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Returns the live map, so entries put by a caller land directly in this item.
     */
    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getFollowFormType() {
        return followFormType;
    }

    public void setFollowFormType(String followFormType) {
        this.followFormType = followFormType;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public String getEvaluatePeopleId() {
        return evaluatePeopleId;
    }

    public void setEvaluatePeopleId(String evaluatePeopleId) {
        this.evaluatePeopleId = evaluatePeopleId;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }
}
