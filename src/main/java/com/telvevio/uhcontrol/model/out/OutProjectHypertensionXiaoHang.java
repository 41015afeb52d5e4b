package com.telvevio.uhcontrol.model.out;

import java.util.HashMap;

import java.io.Serializable;
import java.util.Date;

/**
 * 高血压入组信息
 */

public class OutProjectHypertensionXiaoHang implements Serializable{

    /**
     * Plain serializable holder with no checks: every field may be null and each setter stores
     * what it gets. No serialVersionUID is declared, so the stream identifier follows the field
     * list. Adding, removing or retyping a field stops older serialized copies from reading back.
     */
    private String peopleId;
    private String healthRecordsId;
    private String idCard;

    /**
     * Boxed so an unset reading stays null instead of defaulting to 0. Unboxing either value while
     * it is null throws NullPointerException.
     */
    private Integer systolic;
    private Integer diastolic;
    private String bloodPressureLevel;//血压分级
    /**
     * An Integer rather than a boolean, so a missing answer (null) stays apart from any coded
     * value.
     */
    private Integer takingDrugs;
    private String riskFactorsFor;//危险因素


    private String targetOrganDamage;//靶器官
    private String complications;//并发症
    private String dangerousLevels;//危险分级

    private String managementGroup;//管理分组
    private String hospitalId;
    private String teamId;
    private String doctorId;



    /**
     * The getter returns the stored Date itself, not a copy. A caller that changes the Date it
     * passed in or got back also changes this object.
     */
    private Date startTime;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getHealthRecordsId() {
        return healthRecordsId;
    }

    public void setHealthRecordsId(String healthRecordsId) {
        this.healthRecordsId = healthRecordsId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getSystolic() {
        return systolic;
    }

    public void setSystolic(Integer systolic) {
        this.systolic = systolic;
    }

    public Integer getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(Integer diastolic) {
        this.diastolic = diastolic;
    }

    public String getBloodPressureLevel() {
        return bloodPressureLevel;
    }

    public void setBloodPressureLevel(String bloodPressureLevel) {
        this.bloodPressureLevel = bloodPressureLevel;
    }

    public Integer getTakingDrugs() {
        return takingDrugs;
    }

    public void setTakingDrugs(Integer takingDrugs) {
        this.takingDrugs = takingDrugs;
    }

    public String getRiskFactorsFor() {
        return riskFactorsFor;
    }

    public void setRiskFactorsFor(String riskFactorsFor) {
        this.riskFactorsFor = riskFactorsFor;
    }

    public String getTargetOrganDamage() {
        return targetOrganDamage;
    }

    public void setTargetOrganDamage(String targetOrganDamage) {
        this.targetOrganDamage = targetOrganDamage;
    }

    public String getComplications() {
        return complications;
    }

    public void setComplications(String complications) {
        this.complications = complications;
    }

    public String getDangerousLevels() {
        return dangerousLevels;
    }

    public void setDangerousLevels(String dangerousLevels) {
        this.dangerousLevels = dangerousLevels;
    }

    public String getManagementGroup() {
        return managementGroup;
    }

    public void setManagementGroup(String managementGroup) {
        this.managementGroup = managementGroup;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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

    @Override
    public String toString() {
        // Prints every field as is, idCard included. String values are quoted without escaping, so
        // a null field and the text "null" both print as 'null'. A field added to the class is
        // left out until it is listed here.
        return "OutProjectHypertensionXiaoHang{" +
                "peopleId='" + peopleId + '\'' +
                ", healthRecordsId='" + healthRecordsId + '\'' +
                ", idCard='" + idCard + '\'' +
                ", systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", bloodPressureLevel='" + bloodPressureLevel + '\'' +
                ", takingDrugs=" + takingDrugs +
                ", riskFactorsFor='" + riskFactorsFor + '\'' +
                ", targetOrganDamage='" + targetOrganDamage + '\'' +
                ", complications='" + complications + '\'' +
                ", dangerousLevels='" + dangerousLevels + '\'' +
                ", managementGroup='" + managementGroup + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", teamId='" + teamId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", startTime=" + startTime +
                '}';
    }

    private HashMap<String,Object> mapValue = new HashMap<String, Object>();

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }
}
