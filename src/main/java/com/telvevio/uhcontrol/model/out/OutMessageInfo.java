/*
 * Models a message that can be built from a JSON string through decoding, which uses fastjson and
 * turns any parse failure into null. The read state is kept as an int over which there are boolean
 * and raw int setters and an int and a boolean getter, all sharing the same field.
 */
package com.telvevio.uhcontrol.model.out;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 推送消息：百度推送送来的 JSON，本地消息表的一行（read 存 0/1）。
 */
public class OutMessageInfo implements Serializable {

    /**
     * Separate from id: _id is an Integer with its own get_id and set_id pair, and neither value
     * is derived from the other.
     */
    private Integer _id;
    private String id;
    private String userId;
    private String type;
    private String createTime;
    private String content;
    private String title;
    /**
     * isRead counts only 1 as read: setRead(true) stores 1 and isRead gives true, while
     * setSRead(2) stores 2 and isRead gives false.
     */
    private int read;

    /**
     * 解析推送的消息体，格式不对时返回 null。
     */
    public static OutMessageInfo decoding(String message) {
        try {
            return JSON.parseObject(message, OutMessageInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRead() {
        return read;
    }

    public boolean isRead() {
        return read == 1;
    }

    public void setRead(boolean read) {
        this.read = read ? 1 : 0;
    }

    public void setSRead(int read) {
        this.read = read;
    }

    @Override
    public String toString() {
        // Content and _id are left out of this text.
        return "OutMessageInfo{id='" + id + "', userId='" + userId + "', type='" + type + "', createTime='"
                + createTime + "', title='" + title + "', read=" + read + '}';
    }
}
