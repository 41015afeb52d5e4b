/*
 * Three listener interfaces for message updates: one takes a single unread count, one a map from
 * string key to UnMessageViewInfo, and one a single OutMessageInfo.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import com.telvevio.uhcontrol.model.out.OutMessageInfo;
import com.telvevio.uhcontrol.model.view.UnMessageViewInfo;

import java.util.Map;

public class MessageListener {
    public interface MessageNumListener {
        void onUnReadMessageView(int iUnreadCount);
    }

    public interface MessageNumListListener {
        void onUnReadMessageView(Map<String, UnMessageViewInfo> mapUnReadMessageView);
    }

    public interface newMessageListener {
        void onNewMessage(OutMessageInfo messageInfo);
    }
}
