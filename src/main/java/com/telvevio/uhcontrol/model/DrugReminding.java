/*
 * Serializable holder of thirteen nullable values with a plain getter and setter for each field.
 * Strings, Integers and no logic: every value is stored and returned exactly as set, and every
 * field is null until its setter runs.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class DrugReminding implements Serializable {

    private String id;
    private String commonName;
    /**
     * Boxed Integer, so null is a possible value distinct from 0; unboxing a null into an int
     * throws a NullPointerException.
     */
    private Integer status;
    /**
     * currentPage and showCount are boxed Integers as well. No range is enforced, so zero,
     * negative or null values are stored unchanged.
     */
    private Integer currentPage;
    private String dose;
    /**
     * first through fourth are four independent Strings. Nothing here requires them to be filled
     * in order, so any of them may be null.
     */
    private String first;
    private String second;
    private String third;
    private String fourth;
    /**
     * Kept as text; no parsing or interpretation of its content happens in this class.
     */
    private String cycle;
    private String userId;
    private Integer showCount;
    /**
     * Stored unchanged, including null or an empty string; no trimming happens here.
     */
    private String searchText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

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

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
