/*
 * A serializable bean holding peopleId plus two Integer values, with accessors that only assign
 * and return.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InPoctData implements Serializable {

    private String peopleId;
    /**
     * Both Integer fields default to null, not zero; code that unboxes them must first check that
     * they were set.
     */
    private Integer currentPage;
    private Integer showCount;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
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
}
