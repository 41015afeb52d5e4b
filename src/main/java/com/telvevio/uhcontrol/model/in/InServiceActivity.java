/*
 * A serializable bean of peopleId, two time strings, two Integer values and a list of service type
 * strings, each with plain accessors.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;
import java.util.ArrayList;

public class InServiceActivity implements Serializable {

    private String peopleId;
    private Integer showCount;
    private String endTime;
    private String startTime;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; a list from
     * Arrays.asList or List.of must be copied into one first.
     */
    private ArrayList<String> serviceType;
    private Integer currentPage;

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<String> getServiceType() {
        return serviceType;
    }

    public void setServiceType(ArrayList<String> serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
