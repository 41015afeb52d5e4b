/*
 * A serializable bean of two Integer and two String fields with plain getters and setters; each
 * value is stored exactly as set and no method reads one field to affect another.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InFollowFormInfo implements Serializable {

    /**
     * Integer rather than int, so currentPage and showCount are null until set; unboxing either to
     * int before its setter has run throws NullPointerException.
     */
    private Integer currentPage;
    private Integer showCount;
    private String peopleId;
    private String followFormType;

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

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getFollowFormType() {
        return followFormType;
    }

    public void setFollowFormType(String followFormType) {
        this.followFormType = followFormType;
    }
}
