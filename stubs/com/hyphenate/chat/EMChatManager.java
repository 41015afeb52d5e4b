// Easemob chat SDK stand-in (local replacement, no chat server): the logged-in account's conversations. Sending
// stores the message in the sender's conversation and hands the receiving account its copy, all on this device.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** A fresh start: no listeners. */
    void removeAllListeners() {
        messageListeners.clear();
        conversationListeners.clear();
    }

    /** Loads the conversations of the account now logged in (none when nobody is). */
    void reload() {
        String owner = client.getCurrentUser();
        synchronized (conversations) {
            conversations.clear();
            if (owner != null) {
                for (EMConversation conversation : client.store().loadConversations(owner)) {
                    conversations.put(conversation.conversationId(), conversation);
                }
            }
        }
    }

    /** The live map of conversations by id; lock on it while iterating. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String id) {
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        String owner = client.getCurrentUser();
        EMConversation conversation;
        synchronized (conversations) {
            conversation = conversations.get(id);
            if (conversation != null || !createIfNotExists || owner == null || id == null) {
                return conversation;
            }
            client.store().addConversation(owner, id, type);
            conversation = new EMConversation(client.store(), owner, id, type, null);
            conversations.put(id, conversation);
        }
        notifyConversationUpdate();
        return conversation;
    }

    /**
     * Stores the message in its conversation and gives the receiving account its unread copy. With nobody
     * logged in the message fails. The message's callback, if any, hears the result.
     */
    public void sendMessage(EMMessage message) {
        String owner = client.getCurrentUser();
        EMCallBack callback = message.statusCallback;
        if (owner == null || message.getTo() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMClient.ERROR_NOT_LOGGED_IN, "未登录");
            }
            return;
        }
        message.setFrom(owner);
        message.setStatus(EMMessage.Status.SUCCESS);
        EMConversation.EMConversationType type =
                EMConversation.EMConversationType.values()[message.getChatType().ordinal()];
        EMConversation conversation = getConversation(message.getTo(), type, true);
        client.store().saveMessage(owner, conversation.conversationId(), message);
        conversation.append(message);

        String receiver = message.getTo();
        if (message.getChatType() == EMMessage.ChatType.Chat && !receiver.equals(owner)) {
            client.store().addConversation(receiver, owner, EMConversation.EMConversationType.Chat);
            client.store().saveMessage(receiver, owner, message.receivedCopy());
        }
        if (callback != null) {
            callback.onSuccess();
        }
        notifyConversationUpdate();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    private void notifyConversationUpdate() {
        for (EMConversationListener listener : conversationListeners) {
            listener.onConversationUpdate();
        }
    }
}
