/*
 * Holds one person's old-people project data, keyed by peopleId, with the doctorId and startTime
 * of the record. Most categories come as a pair, a main value and an "other" text field: liveType,
 * incomeSource, activityArea, nursingStatus and disability each have one. All values except
 * startTime and mapValue are Strings with plain getters and setters, so nothing checks allowed
 * values or links the two fields of a pair.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class OutProjectOldPeopleXiaoHang implements Serializable {

    private String peopleId;
    /**
     * Paired with otherLiveType; nothing here ties the other field to a particular liveType value,
     * so callers must keep the pair consistent themselves.
     */
    private String liveType;
    private String incomeSource;
    private String activityArea;
    private String nursingStatus;
    private String otherLiveType;
    /**
     * Each instance starts with its own empty HashMap; getMapValue returns that same map, and
     * setMapValue replaces it, possibly with null.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    private String otherIncomeSource;
    private String otherActivityArea;
    private String otherNursingStatus;
    /**
     * personalHealth and spouseHealth are independent strings; neither is derived from or checked
     * against the other.
     */
    private String personalHealth;
    private String spouseHealth;
    /**
     * burdenElderly and minorChildren are Strings, not numbers, so any count or code they hold is
     * not parsed here.
     */
    private String burdenElderly;
    private String minorChildren;
    /**
     * disability, disabilityId and otherDisability are set separately, so an id can be present
     * with no disability text, and the reverse.
     */
    private String disability;
    private String disabilityId;
    private String otherDisability;
    private String doctorId;
    /**
     * The only Date field here; it is mutable and returned as stored, so changing the returned
     * Date changes this record.
     */
    private Date startTime;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getIncomeSource() {
        return incomeSource;
    }

    public void setIncomeSource(String incomeSource) {
        this.incomeSource = incomeSource;
    }

    public String getActivityArea() {
        return activityArea;
    }

    public void setActivityArea(String activityArea) {
        this.activityArea = activityArea;
    }

    public String getNursingStatus() {
        return nursingStatus;
    }

    public void setNursingStatus(String nursingStatus) {
        this.nursingStatus = nursingStatus;
    }

    public String getOtherLiveType() {
        return otherLiveType;
    }

    public void setOtherLiveType(String otherLiveType) {
        this.otherLiveType = otherLiveType;
    }

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getOtherIncomeSource() {
        return otherIncomeSource;
    }

    public void setOtherIncomeSource(String otherIncomeSource) {
        this.otherIncomeSource = otherIncomeSource;
    }

    public String getOtherActivityArea() {
        return otherActivityArea;
    }

    public void setOtherActivityArea(String otherActivityArea) {
        this.otherActivityArea = otherActivityArea;
    }

    public String getOtherNursingStatus() {
        return otherNursingStatus;
    }

    public void setOtherNursingStatus(String otherNursingStatus) {
        this.otherNursingStatus = otherNursingStatus;
    }

    public String getPersonalHealth() {
        return personalHealth;
    }

    public void setPersonalHealth(String personalHealth) {
        this.personalHealth = personalHealth;
    }

    public String getSpouseHealth() {
        return spouseHealth;
    }

    public void setSpouseHealth(String spouseHealth) {
        this.spouseHealth = spouseHealth;
    }

    public String getBurdenElderly() {
        return burdenElderly;
    }

    public void setBurdenElderly(String burdenElderly) {
        this.burdenElderly = burdenElderly;
    }

    public String getMinorChildren() {
        return minorChildren;
    }

    public void setMinorChildren(String minorChildren) {
        this.minorChildren = minorChildren;
    }

    public String getDisability() {
        return disability;
    }

    public void setDisability(String disability) {
        this.disability = disability;
    }

    public String getDisabilityId() {
        return disabilityId;
    }

    public void setDisabilityId(String disabilityId) {
        this.disabilityId = disabilityId;
    }

    public String getOtherDisability() {
        return otherDisability;
    }

    public void setOtherDisability(String otherDisability) {
        this.otherDisability = otherDisability;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Callers get the same Date instance that setStartTime received, not a copy.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
