/*
 * Carries lookup parameters for a person's test records: a person identifier, an id card value,
 * showCount and currentPage, and a type filter. The three constructors let callers fill in just
 * the person, or the person together with showCount and currentPage. Fields a constructor does not
 * set stay null until a setter fills them.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InTestRecord implements Serializable {

    private String peopleId;

    private String idCard;

    private Integer showCount;

    private Integer currentPage;

    private String type;

    public InTestRecord() {
    }

    public InTestRecord(String peopleId) {
        this.peopleId = peopleId;
    }

    /**
     * showCount and currentPage are stored as given. Nulls, zero and negative numbers are kept
     * unchanged, so any range check falls to the code that reads them.
     */
    public InTestRecord(String peopleId, Integer showCount, Integer currentPage) {
        this.peopleId = peopleId;
        this.showCount = showCount;
        this.currentPage = currentPage;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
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

    @Override
    public String toString() {
        // No constructor sets idCard or type. A record built with the three-argument constructor
        // therefore prints idCard='null' and type='null' until the setters are called.
        return "InTestRecord{" +
                "peopleId='" + peopleId + '\'' +
                ", idCard='" + idCard + '\'' +
                ", showCount=" + showCount +
                ", currentPage=" + currentPage +
                ", type='" + type + '\'' +
                '}';
    }

}
