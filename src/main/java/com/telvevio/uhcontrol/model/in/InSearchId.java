/*
 * A serializable bean of twelve fields, ten Strings and two Integers, each with a getter and
 * setter that only assign or return. Nothing requires any field to be set and no method reads one
 * field to decide another, so callers can fill any subset.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InSearchId implements Serializable {

    /**
     * The identifier fields are independent strings; setting id does not set or clear peopleId,
     * userId or any other id here.
     */
    private String id;
    private String areaId;
    private String parentId;
    private String peopleId;
    private String userId;
    private String activityId;
    /**
     * agreementCode is a String and is stored unchanged, including any leading zeros or
     * surrounding spaces.
     */
    private String agreementCode;
    /**
     * showCount and currentPage are Integer wrappers, null when omitted; unboxing either to int
     * without a null check throws NullPointerException.
     */
    private Integer showCount;
    private Integer currentPage;
    private String hospitalId;
    private String teamId;
    private String provideId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAgreementCode() {
        return agreementCode;
    }

    public void setAgreementCode(String agreementCode) {
        this.agreementCode = agreementCode;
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

    public String getProvideId() {
        return provideId;
    }

    public void setProvideId(String provideId) {
        this.provideId = provideId;
    }
}
