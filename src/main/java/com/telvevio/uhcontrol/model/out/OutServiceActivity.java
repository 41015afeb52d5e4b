/*
 * Serializable data holder for one service activity: its status, address, service type, time,
 * evaluation fields, and the ids of the activity and of a person. Every field starts null and
 * changes only through its setter. No field is derived from another.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.Date;

public class OutServiceActivity implements Serializable {

    private String activityStatus;
    private String activityAddr;
    private String serviceType;
    /**
     * The only Date field among these models; the other times are kept as strings.
     */
    private Date activityTime;
    /**
     * Status and type fields are free strings; no set of allowed values is enforced here.
     */
    private String evaluateStatus;
    private String evaluateText;
    private String evaluateType;
    private String id;
    private String peopleId;

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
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

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this activity.
     */
    public Date getActivityTime() {
        return activityTime;
    }

    /**
     * Keeps the caller's Date instance as given; null clears the time.
     */
    public void setActivityTime(Date activityTime) {
        this.activityTime = activityTime;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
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
}
