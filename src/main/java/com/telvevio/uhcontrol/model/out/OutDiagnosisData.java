package com.telvevio.uhcontrol.model.out;

import java.util.HashMap;

import java.io.Serializable;

/**
 * Holds diagnosis record fields together with sort, currentPage, showCount and top. All fields are
 * Strings or Integers stored as given, with no checks in any setter.
 */
public class OutDiagnosisData implements Serializable {

    private String id;
    private String peopleId;
    private String applyDoctor;
    private String diagnosisDoctor;
    private String applyTime;
    /**
     * state is a free String. No set of allowed values is enforced here, so spelling or case
     * differences are kept as they are.
     */
    private String state;
    private String preliminaryDiagnosis;
    private String diagnosisReason;
    private String emergencyDiagnosis;
    private String diagnosisResult;
    private String diagnosisRecommendations;
    private String transferDiagnosis;
    /**
     * All times, including applyTime and updateTime, are plain Strings that are never parsed here.
     * Comparing them as strings only matches time order if every writer uses one fixed-width
     * format.
     */
    private String diagnosisTime;
    private String updateTime;
    /**
     * sort, currentPage, showCount and top are left out of toString, so logged output never shows
     * them even when they are set.
     */
    private String sort;
    /**
     * These are boxed Integers, so null means not set, and unboxing a null throws
     * NullPointerException. Zero or negative values are stored as given.
     */
    private Integer currentPage;
    private Integer showCount;
    private Integer top;

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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

    public String getApplyDoctor() {
        return applyDoctor;
    }

    public void setApplyDoctor(String applyDoctor) {
        this.applyDoctor = applyDoctor;
    }

    public String getDiagnosisDoctor() {
        return diagnosisDoctor;
    }

    public void setDiagnosisDoctor(String diagnosisDoctor) {
        this.diagnosisDoctor = diagnosisDoctor;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPreliminaryDiagnosis() {
        return preliminaryDiagnosis;
    }

    public void setPreliminaryDiagnosis(String preliminaryDiagnosis) {
        this.preliminaryDiagnosis = preliminaryDiagnosis;
    }

    public String getDiagnosisReason() {
        return diagnosisReason;
    }

    public void setDiagnosisReason(String diagnosisReason) {
        this.diagnosisReason = diagnosisReason;
    }

    public String getEmergencyDiagnosis() {
        return emergencyDiagnosis;
    }

    public void setEmergencyDiagnosis(String emergencyDiagnosis) {
        this.emergencyDiagnosis = emergencyDiagnosis;
    }

    public String getDiagnosisResult() {
        return diagnosisResult;
    }

    public void setDiagnosisResult(String diagnosisResult) {
        this.diagnosisResult = diagnosisResult;
    }

    public String getDiagnosisRecommendations() {
        return diagnosisRecommendations;
    }

    public void setDiagnosisRecommendations(String diagnosisRecommendations) {
        this.diagnosisRecommendations = diagnosisRecommendations;
    }

    public String getTransferDiagnosis() {
        return transferDiagnosis;
    }

    public void setTransferDiagnosis(String transferDiagnosis) {
        this.transferDiagnosis = transferDiagnosis;
    }

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Prints only the fourteen record fields, in declaration order. A null String field prints
        // as 'null' in quotes, the same as the text "null".
        return "OutDiagnosisData{" +
                "id='" + id + '\'' +
                ", peopleId='" + peopleId + '\'' +
                ", applyDoctor='" + applyDoctor + '\'' +
                ", diagnosisDoctor='" + diagnosisDoctor + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", state='" + state + '\'' +
                ", preliminaryDiagnosis='" + preliminaryDiagnosis + '\'' +
                ", diagnosisReason='" + diagnosisReason + '\'' +
                ", emergencyDiagnosis='" + emergencyDiagnosis + '\'' +
                ", diagnosisResult='" + diagnosisResult + '\'' +
                ", diagnosisRecommendations='" + diagnosisRecommendations + '\'' +
                ", transferDiagnosis='" + transferDiagnosis + '\'' +
                ", diagnosisTime='" + diagnosisTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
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
