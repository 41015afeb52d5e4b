/*
 * Plain holder for one message-centre row. Every value, including the time and the unread count,
 * is a String that is stored as set, with no parsing or checking.
 */
package com.telvevio.usercareapp.info;

/**
 * 消息中心的一行：消息类型（状态）、最新一条的标题、内容、时间和未读数。
 */
public class MessageInfo {
    private String messageTitle;
    private String messageContent;
    private String messageTime;
    /**
     * Unread count as text, so callers must parse it themselves; it is null until set.
     */
    private String messageCount;
    /**
     * Chooses the message type of the row; no values are enforced here.
     */
    private String messageStatus;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }
}
