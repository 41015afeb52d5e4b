/*
 * Holds five Strings and a HashMap, each set and read through plain accessors without checks.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;

public class OutFollowFormInfo implements Serializable {

    private String prescriptionText;
    /**
     * prescriptionText and prescriptionVoice are separate Strings; either, both or neither may be
     * set, and nothing here prefers one over the other.
     */
    private String prescriptionVoice;
    private String doctorHeadImg;
    /**
     * followTime is a String, so any ordering or date math needs the caller to parse it in a known
     * format.
     */
    private String followTime;
    /**
     * Starts as an empty HashMap that getMapValue hands out itself, so callers add entries in
     * place; after setMapValue(null) the getter returns null.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    private String doctorName;

    public String getPrescriptionText() {
        return prescriptionText;
    }

    public void setPrescriptionText(String prescriptionText) {
        this.prescriptionText = prescriptionText;
    }

    public String getPrescriptionVoice() {
        return prescriptionVoice;
    }

    public void setPrescriptionVoice(String prescriptionVoice) {
        this.prescriptionVoice = prescriptionVoice;
    }

    public String getDoctorHeadImg() {
        return doctorHeadImg;
    }

    public void setDoctorHeadImg(String doctorHeadImg) {
        this.doctorHeadImg = doctorHeadImg;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
