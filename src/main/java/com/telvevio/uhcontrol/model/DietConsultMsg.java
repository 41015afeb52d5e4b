/*
 * Serializable holder of six nullable values, each with a plain getter and setter; nothing is
 * validated, converted or derived.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class DietConsultMsg implements Serializable {

    private String dietConsultId;
    private String fromUser;
    /**
     * Kept as text; no date parsing or formatting happens in this class.
     */
    private String createTime;
    private String messageContent;
    /**
     * A boxed Integer, so null is possible and distinct from 0. Unboxing a null into an int throws
     * a NullPointerException.
     */
    private Integer messageType;
    private String toUser;

    /**
     * Accessors return and store references as given; a fresh instance holds null in every field
     * until its setters run.
     */
    public String getDietConsultId() {
        return dietConsultId;
    }

    public void setDietConsultId(String dietConsultId) {
        this.dietConsultId = dietConsultId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }
}
