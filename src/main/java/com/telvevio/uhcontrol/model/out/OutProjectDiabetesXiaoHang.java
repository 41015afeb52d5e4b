/*
 * Carries one person's diabetes project data, keyed by peopleId, with the responsible doctorId, a
 * managementGroup and a startTime. Lab readings are Doubles, complication and habit codes are
 * Integers, dates are java.util.Date, death cause is free text, and a free-form mapValue map holds
 * anything else. Every field is private with a plain getter and setter; no value is range-checked
 * or derived, and nothing enforces that related fields, such as a date and its flag, are set
 * together.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class OutProjectDiabetesXiaoHang implements Serializable {

    private String peopleId;
    /**
     * Each instance starts with its own empty HashMap, and getMapValue returns that same map, so
     * entries put into the result are stored on this object.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    /**
     * bloodSugar, glycatedHemoglobin and bloodSugarTwo are boxed Doubles: an unset reading is
     * null, not 0.0, and unboxing it to a double throws NullPointerException.
     */
    private Double bloodSugar;
    private Double glycatedHemoglobin;
    private Double bloodSugarTwo;
    /**
     * The seven complication fields are Integers with no fixed set of allowed values here; null
     * means the field was never set.
     */
    private Integer hypertensionComplications;
    private Integer retinopathyComplications;
    private Integer diabeticFootComplications;
    private Integer diabeticNephropathyComplications;
    private Integer diabeticNeuropathyComplications;
    private Integer hyperlipidemiaComplications;
    private Integer chdComplications;
    /**
     * Stored alongside chdComplications but independent of it; setting either one leaves the other
     * as it was.
     */
    private Date chdTime;
    private Integer drinkingStatus;
    private Integer smokingStatus;
    /**
     * smokingNum is a whole-number Integer while drinkingNum is a Double, so drinking amounts may
     * carry fractions and smoking counts may not.
     */
    private Integer smokingNum;
    private Double drinkingNum;
    /**
     * deathTime and deathCause are set separately, so either can be present without the other.
     */
    private Date deathTime;
    private String deathCause;
    private String managementGroup;
    private String doctorId;
    /**
     * Like the other dates, this is null until set.
     */
    private Date startTime;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }

    public Double getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(Double bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public Double getGlycatedHemoglobin() {
        return glycatedHemoglobin;
    }

    public void setGlycatedHemoglobin(Double glycatedHemoglobin) {
        this.glycatedHemoglobin = glycatedHemoglobin;
    }

    public Double getBloodSugarTwo() {
        return bloodSugarTwo;
    }

    public void setBloodSugarTwo(Double bloodSugarTwo) {
        this.bloodSugarTwo = bloodSugarTwo;
    }

    public Integer getHypertensionComplications() {
        return hypertensionComplications;
    }

    public void setHypertensionComplications(Integer hypertensionComplications) {
        this.hypertensionComplications = hypertensionComplications;
    }

    public Integer getRetinopathyComplications() {
        return retinopathyComplications;
    }

    public void setRetinopathyComplications(Integer retinopathyComplications) {
        this.retinopathyComplications = retinopathyComplications;
    }

    public Integer getDiabeticFootComplications() {
        return diabeticFootComplications;
    }

    public void setDiabeticFootComplications(Integer diabeticFootComplications) {
        this.diabeticFootComplications = diabeticFootComplications;
    }

    public Integer getDiabeticNephropathyComplications() {
        return diabeticNephropathyComplications;
    }

    public void setDiabeticNephropathyComplications(Integer diabeticNephropathyComplications) {
        this.diabeticNephropathyComplications = diabeticNephropathyComplications;
    }

    public Integer getDiabeticNeuropathyComplications() {
        return diabeticNeuropathyComplications;
    }

    public void setDiabeticNeuropathyComplications(Integer diabeticNeuropathyComplications) {
        this.diabeticNeuropathyComplications = diabeticNeuropathyComplications;
    }

    public Integer getHyperlipidemiaComplications() {
        return hyperlipidemiaComplications;
    }

    public void setHyperlipidemiaComplications(Integer hyperlipidemiaComplications) {
        this.hyperlipidemiaComplications = hyperlipidemiaComplications;
    }

    public Integer getChdComplications() {
        return chdComplications;
    }

    public void setChdComplications(Integer chdComplications) {
        this.chdComplications = chdComplications;
    }

    /**
     * Returns the stored Date itself; since Date is mutable, calling setTime on the result changes
     * this object, and the same holds for deathTime and startTime.
     */
    public Date getChdTime() {
        return chdTime;
    }

    /**
     * Keeps the caller's Date instance, so later changes the caller makes to it show through here.
     */
    public void setChdTime(Date chdTime) {
        this.chdTime = chdTime;
    }

    public Integer getDrinkingStatus() {
        return drinkingStatus;
    }

    public void setDrinkingStatus(Integer drinkingStatus) {
        this.drinkingStatus = drinkingStatus;
    }

    public Integer getSmokingStatus() {
        return smokingStatus;
    }

    public void setSmokingStatus(Integer smokingStatus) {
        this.smokingStatus = smokingStatus;
    }

    public Integer getSmokingNum() {
        return smokingNum;
    }

    public void setSmokingNum(Integer smokingNum) {
        this.smokingNum = smokingNum;
    }

    public Double getDrinkingNum() {
        return drinkingNum;
    }

    public void setDrinkingNum(Double drinkingNum) {
        this.drinkingNum = drinkingNum;
    }

    public Date getDeathTime() {
        return deathTime;
    }

    public void setDeathTime(Date deathTime) {
        this.deathTime = deathTime;
    }

    public String getDeathCause() {
        return deathCause;
    }

    public void setDeathCause(String deathCause) {
        this.deathCause = deathCause;
    }

    public String getManagementGroup() {
        return managementGroup;
    }

    public void setManagementGroup(String managementGroup) {
        this.managementGroup = managementGroup;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
