/*
 * A serializable bean of peopleId, serviceTime and three Integer fields, with accessors that only
 * store and return values.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InServiceProject implements Serializable {

    private String peopleId;
    private Integer showCount;
    private Integer currentPage;
    /**
     * serviceTime is a String, so its format is whatever the caller supplies; no parsing happens
     * here.
     */
    private String serviceTime;
    /**
     * state is an Integer, so it can be null when unset, and unboxing it then throws
     * NullPointerException.
     */
    private Integer state;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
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

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
