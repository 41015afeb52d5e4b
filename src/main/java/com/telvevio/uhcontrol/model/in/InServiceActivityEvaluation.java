/*
 * Holds one evaluation of a service activity: which activity, when and where it took place, its
 * service type, a person identifier, and an evaluation type with free text. The fields are set and
 * read through plain accessors with no validation, so any of them may be null.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动评价信息
 */
public class InServiceActivityEvaluation implements Serializable {

    private String activityId;

    /**
     * setActivityTime stores the caller's Date by reference. Changing that Date object afterwards
     * also changes this record.
     */
    private Date activityTime;

    private String activityAddr;

    private String serviceType;

    private String peopleId;

    /**
     * evaluateType and evaluateText are independent. Nothing requires text to come with a type,
     * and nothing checks the text length.
     */
    private String evaluateType;

    private String evaluateText;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Date getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(Date activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityAddr() {
        return activityAddr;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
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

    @Override
    public String toString()
    {
        // activityTime is the only field printed without quotes. An unset time prints
        // activityTime=null, while an unset address prints activityAddr='null'.
        return "InServiceActivityEvaluation{" +
                "activityId='" + activityId + '\'' +
                ", activityTime=" + activityTime +
                ", activityAddr='" + activityAddr + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", peopleId='" + peopleId + '\'' +
                ", evaluateType='" + evaluateType + '\'' +
                ", evaluateText='" + evaluateText + '\'' +
                '}';
    }

}
