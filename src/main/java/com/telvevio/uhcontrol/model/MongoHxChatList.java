/*
 * Serializable holder of ten nullable values, eight Strings and two Integers, each with a plain
 * getter and setter. No value is validated, converted or derived.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class MongoHxChatList implements Serializable {

    private String tohxId;
    /**
     * updateTime and addTime are kept as text. No date parsing or ordering happens here, so
     * comparing them as Strings only matches time order if the format sorts that way.
     */
    private String updateTime;
    private String toUserId;
    private String headimg;
    private String username;
    private String sex;
    /**
     * currentPage and showCount are boxed Integers. Null is possible, and unboxing a null into an
     * int throws a NullPointerException. No range is enforced.
     */
    private Integer currentPage;
    private Integer showCount;
    private String userId;
    private String addTime;

    public String getTohxId() {
        return tohxId;
    }

    public void setTohxId(String tohxId) {
        this.tohxId = tohxId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
