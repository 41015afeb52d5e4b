/*
 * Sends and reads chat data: saving a single message, paging through the logged-in user's
 * conversation list, and loading messages between two users relative to an addTime value. Each
 * method gates on checkLocalInfo and fills a request model, taking user ids from
 * CSConfig.loginInfo where noted. It then calls a BaseProxy helper with "data" as the response
 * key.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.MongoHxChatList;
import com.telvevio.uhcontrol.model.MongoHxMessage;

public class EaseProxy extends BaseProxy {

    @SuppressLint("StaticFieldLeak")
    private static EaseProxy mInstance;

    private EaseProxy(Context context) {
        super(context);
    }

    public static EaseProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EaseProxy(context);
        }
        return mInstance;
    }

    /**
     * 保存聊天信息
     *
     * @param message
     * @param callback
     */
    public void saveMessage(MongoHxMessage message, String key, CSCallback.ResultBooleanCallback callback) {
        if (checkLocalInfo(callback)) {
            // A blank user id on the message is replaced with the logged-in user's id, which
            // changes the caller's MongoHxMessage object itself.
            if (TextUtils.isEmpty(message.getUserId())) {
                message.setUserId(CSConfig.loginInfo.getId());
            }
            // key is forwarded unchanged. The content type is FORM_DATA here, while most other
            // requests in these proxies send JSON.
            getBooleanResult("data", CSConfig.Url.saveHxMessage, ContentType.FORM_DATA, message, callback, key);
        }
    }

    /**
     * 获取环信会话列表
     *
     * @param currentPage
     * @param callback
     */
    public void getConversationList(@IntRange(from = 1) int currentPage, ResultPageListCallback<MongoHxChatList> callback) {
        if (checkLocalInfo(callback)) {
            MongoHxChatList mongoHxChatList = new MongoHxChatList();
            mongoHxChatList.setCurrentPage(currentPage);
            // Page size is fixed at 40 and the user is always the logged-in user, so callers
            // choose only the page number.
            mongoHxChatList.setShowCount(40);
            mongoHxChatList.setUserId(CSConfig.loginInfo.getId());
            getPagedListResult("data", CSConfig.Url.getHxConversationList, ContentType.JSON, mongoHxChatList, callback, MongoHxChatList.class);
        }
    }

    /**
     * 获取消息列表
     *
     * @param addTime
     * @param showCount
     * @param callback
     */
    public void getMessageList(String userId, String toUserId, @NonNull String addTime, int showCount, ResultListCallback<MongoHxMessage> callback) {
        if (checkLocalInfo(callback)) {
            MongoHxChatList mongoHxChatList = new MongoHxChatList();
            mongoHxChatList.setAddTime(addTime);
            // A non-positive showCount falls back to the inherited PAGE_DATA_COUNT. For example, 0
            // or -5 sends PAGE_DATA_COUNT, while 15 sends 15.
            if (showCount <= 0) {
                mongoHxChatList.setShowCount(PAGE_DATA_COUNT);
            } else {
                mongoHxChatList.setShowCount(showCount);
            }
            // Unlike the other two methods, both user ids come from the caller, with no fallback
            // to the logged-in user.
            mongoHxChatList.setUserId(userId);
            mongoHxChatList.setToUserId(toUserId);
            getListResult("data", CSConfig.Url.getHxMessages, ContentType.JSON, mongoHxChatList, callback, MongoHxMessage.class);
        }
    }
}
