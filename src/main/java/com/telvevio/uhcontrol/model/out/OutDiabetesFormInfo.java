/*
 * Extends InDiabetesFormInfo with extra fields: medication text, three Double measurements, a
 * check time, nextSystolic and nextDiastolic Integers, height and a free-form map, each reached
 * through its own getter and setter. Nothing here computes or checks a value, so any field can be
 * null or out of range, and any combination is accepted. The map starts empty and is returned
 * itself, so callers can add entries without calling setMapValue.
 */
package com.telvevio.uhcontrol.model.out;

import com.telvevio.uhcontrol.model.in.InDiabetesFormInfo;
import java.util.HashMap;

/**
 * 糖尿病随访数据请求类
 */
public class OutDiabetesFormInfo extends InDiabetesFormInfo {

    /**
     * chineseMedicineHealthManage and its Other field are independent Strings; nothing clears the
     * Other text or requires it based on the main value.
     */
    private String chineseMedicineHealthManage;
    private String chineseMedicineHealthManageOther;
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    /**
     * The four drug fields are free text. drugAllDay is a String, so any daily quantity in it must
     * be parsed by the caller.
     */
    private String drugUnit;
    private String drugAllDay;
    private String drugNote;
    private String usageAndDosage;
    /**
     * The three measurements are boxed Doubles left null when not given, so unboxing one into a
     * double without a null check throws NullPointerException.
     */
    private Double randomBloodSugar;
    private Double postprandialBloodSugar;
    private Double glycosylatedHemoglobin;
    /**
     * checkTime is kept as a String, not a date type, so its format is whatever the caller
     * supplies.
     */
    private String checkTime;
    /**
     * Two separate Integers with no check between them; either may be null on its own, and nothing
     * compares one value to the other.
     */
    private Integer nextSystolic;
    private Integer nextDiastolic;
    private Double height;

    public String getChineseMedicineHealthManage() {
        return chineseMedicineHealthManage;
    }

    public void setChineseMedicineHealthManage(String chineseMedicineHealthManage) {
        this.chineseMedicineHealthManage = chineseMedicineHealthManage;
    }

    public String getChineseMedicineHealthManageOther() {
        return chineseMedicineHealthManageOther;
    }

    public void setChineseMedicineHealthManageOther(String chineseMedicineHealthManageOther) {
        this.chineseMedicineHealthManageOther = chineseMedicineHealthManageOther;
    }

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public String getDrugAllDay() {
        return drugAllDay;
    }

    public void setDrugAllDay(String drugAllDay) {
        this.drugAllDay = drugAllDay;
    }

    public String getDrugNote() {
        return drugNote;
    }

    public void setDrugNote(String drugNote) {
        this.drugNote = drugNote;
    }

    public String getUsageAndDosage() {
        return usageAndDosage;
    }

    public void setUsageAndDosage(String usageAndDosage) {
        this.usageAndDosage = usageAndDosage;
    }

    public Double getRandomBloodSugar() {
        return randomBloodSugar;
    }

    public void setRandomBloodSugar(Double randomBloodSugar) {
        this.randomBloodSugar = randomBloodSugar;
    }

    public Double getPostprandialBloodSugar() {
        return postprandialBloodSugar;
    }

    public void setPostprandialBloodSugar(Double postprandialBloodSugar) {
        this.postprandialBloodSugar = postprandialBloodSugar;
    }

    public Double getGlycosylatedHemoglobin() {
        return glycosylatedHemoglobin;
    }

    public void setGlycosylatedHemoglobin(Double glycosylatedHemoglobin) {
        this.glycosylatedHemoglobin = glycosylatedHemoglobin;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public Integer getNextSystolic() {
        return nextSystolic;
    }

    public void setNextSystolic(Integer nextSystolic) {
        this.nextSystolic = nextSystolic;
    }

    public Integer getNextDiastolic() {
        return nextDiastolic;
    }

    public void setNextDiastolic(Integer nextDiastolic) {
        this.nextDiastolic = nextDiastolic;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }
}
