/*
 * Holds one form record: prescription text and voice fields, identity and follow-up Strings, an
 * Integer score, six Strings for separate abilities or states, a doctor id and a free-form map.
 * Every field is set and read through its own accessor with no checks, so the class keeps no rule
 * between fields, such as score against the six state values. Only mapValue has a starting value;
 * all other fields stay null until set.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;

public class OutGeriatricsFormInfo implements Serializable {

    private String prescriptionVoice;
    private String prescriptionText;
    /**
     * prescriptionVoiceTime is a boxed Integer separate from prescriptionVoice, so clearing one
     * leaves the other unchanged, and unboxing it while null throws NullPointerException.
     */
    private Integer prescriptionVoiceTime;
    /**
     * getMapValue returns this map itself, so entries a caller adds stay in this object. Values
     * are Objects and must be serializable for Java serialization to succeed.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    private String healthRecordsId;
    private String id;
    /**
     * lastFollowTime and followTime are Strings, so any ordering between them depends on a shared
     * text format chosen by callers.
     */
    private String lastFollowTime;
    private String followTime;
    private String name;
    private String followUpWay;
    /**
     * score is stored as given and never computed from the six state fields below, so updating a
     * state leaves score as it was.
     */
    private Integer score;
    /**
     * Each state field is free text; the accepted values are not listed or checked here.
     */
    private String oneselfAbility;
    private String eatingState;
    private String washState;
    private String dressState;
    private String toiletState;
    private String activityState;
    private String doctorId;

    public String getPrescriptionVoice() {
        return prescriptionVoice;
    }

    public void setPrescriptionVoice(String prescriptionVoice) {
        this.prescriptionVoice = prescriptionVoice;
    }

    public String getPrescriptionText() {
        return prescriptionText;
    }

    public void setPrescriptionText(String prescriptionText) {
        this.prescriptionText = prescriptionText;
    }

    public Integer getPrescriptionVoiceTime() {
        return prescriptionVoiceTime;
    }

    public void setPrescriptionVoiceTime(Integer prescriptionVoiceTime) {
        this.prescriptionVoiceTime = prescriptionVoiceTime;
    }

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getHealthRecordsId() {
        return healthRecordsId;
    }

    public void setHealthRecordsId(String healthRecordsId) {
        this.healthRecordsId = healthRecordsId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastFollowTime() {
        return lastFollowTime;
    }

    public void setLastFollowTime(String lastFollowTime) {
        this.lastFollowTime = lastFollowTime;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFollowUpWay() {
        return followUpWay;
    }

    public void setFollowUpWay(String followUpWay) {
        this.followUpWay = followUpWay;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getOneselfAbility() {
        return oneselfAbility;
    }

    public void setOneselfAbility(String oneselfAbility) {
        this.oneselfAbility = oneselfAbility;
    }

    public String getEatingState() {
        return eatingState;
    }

    public void setEatingState(String eatingState) {
        this.eatingState = eatingState;
    }

    public String getWashState() {
        return washState;
    }

    public void setWashState(String washState) {
        this.washState = washState;
    }

    public String getDressState() {
        return dressState;
    }

    public void setDressState(String dressState) {
        this.dressState = dressState;
    }

    public String getToiletState() {
        return toiletState;
    }

    public void setToiletState(String toiletState) {
        this.toiletState = toiletState;
    }

    public String getActivityState() {
        return activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
