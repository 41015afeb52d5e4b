/*
 * Serializable holder of ten nullable values, nine Strings and one Integer, each with a plain
 * getter and setter. Nothing is validated, converted or derived.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class MongoHxMessage implements Serializable {

    private String toUserId;
    private String source;
    private String content;
    private String type;
    /**
     * Stores JSON only as a String; nothing here parses or checks it, so malformed text is kept as
     * given.
     */
    private String hxJSON;
    private String userId;
    private String sex;
    /**
     * Boxed Integer, so null is possible and distinct from 0; no unit or range is enforced here.
     */
    private Integer duration;
    private String id;
    /**
     * id and msgId are separate Strings; nothing here keeps them consistent with each other.
     */
    private String msgId;

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHxJSON() {
        return hxJSON;
    }

    public void setHxJSON(String hxJSON) {
        this.hxJSON = hxJSON;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
