/*
 * A serializable bean of two strings, hospitalId and title, and two Integer fields, each with
 * plain accessors that only assign or return.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InSearchAnnouncementAndInformation implements Serializable {

    private String hospitalId;
    /**
     * The Integer fields are null until set, so a missing value stays distinguishable from zero;
     * unboxing an unset one throws NullPointerException.
     */
    private Integer currentPage;
    private Integer showCount;
    private String title;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
