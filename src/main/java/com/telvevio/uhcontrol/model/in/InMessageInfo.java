/*
 * A serializable bean of two strings and two Integer values with plain accessors; each setter only
 * assigns its field.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InMessageInfo implements Serializable {

    private String userId;
    /**
     * The Integer wrappers stay null when a client omits them, so an absent value can be told
     * apart from zero; unboxing an unset one throws NullPointerException.
     */
    private Integer showCount;
    private Integer currentPage;
    private String type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
