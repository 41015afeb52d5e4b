/*
 * A serializable bean of nine fields, eight Strings and one Integer, each with a getter and setter
 * that only assign or return; nothing derives one field from another.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutAgreement implements Serializable {

    private String basisName;
    private String personalityName;
    /**
     * createTime, startTime and endTime are Strings, so their format is fixed by whoever sets them
     * and no ordering between start and end is checked.
     */
    private String createTime;
    /**
     * status is an Integer while protocolStatus is a String; the two are independent fields and
     * setting one does not change the other.
     */
    private Integer status;
    private String startTime;
    private String endTime;
    private String protocolStatus;
    private String code;
    /**
     * protocolPhoto is a plain String; nothing here loads or checks what it refers to.
     */
    private String protocolPhoto;

    public String getBasisName() {
        return basisName;
    }

    public void setBasisName(String basisName) {
        this.basisName = basisName;
    }

    public String getPersonalityName() {
        return personalityName;
    }

    public void setPersonalityName(String personalityName) {
        this.personalityName = personalityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProtocolStatus() {
        return protocolStatus;
    }

    public void setProtocolStatus(String protocolStatus) {
        this.protocolStatus = protocolStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProtocolPhoto() {
        return protocolPhoto;
    }

    public void setProtocolPhoto(String protocolPhoto) {
        this.protocolPhoto = protocolPhoto;
    }
}
