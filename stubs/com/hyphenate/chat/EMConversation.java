// Easemob chat SDK stand-in (local replacement, no chat server): the messages one account exchanged with one
// peer, kept in EMLocalStore.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final EMLocalStore store;
    private final String owner;
    private final String id;
    private final EMConversationType type;
    private String extField;
    private List<EMMessage> messages;

    EMConversation(EMLocalStore store, String owner, String id, EMConversationType type, String extField) {
        this.store = store;
        this.owner = owner;
        this.id = id;
        this.type = type;
        this.extField = extField;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /**
     * Every stored message of the conversation is read into memory on first use, so getAllMessages
     * and getLastMessage see them all; the Easemob SDK's getAllMessages gives only the messages
     * already loaded into memory, and further ones come from its load calls.
     */
    private synchronized List<EMMessage> messages() {
        if (messages == null) {
            messages = store.loadMessages(owner, id);
        }
        return messages;
    }

    /** The messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages());
    }

    public synchronized EMMessage getLastMessage() {
        List<EMMessage> list = messages();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages()) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages()) {
            message.setUnread(false);
        }
        store.markRead(owner, id);
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
        store.updateExt(owner, id, extField);
    }

    synchronized void append(EMMessage message) {
        messages().add(message);
    }
}
