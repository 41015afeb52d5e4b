package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.helper.MessageDataManager;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.MessageListener;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.message.MessageDB;
import com.telvevio.uhcontrol.model.in.InChannel;
import com.telvevio.uhcontrol.model.in.InMessageInfo;
import com.telvevio.uhcontrol.model.out.OutMessageInfo;
import com.telvevio.uhcontrol.model.view.UnMessageViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps received messages in a local MessageDB. Unread counts go to at most one total-count
 * listener and one per-type listener.
 */
public class MessageProxy extends BaseProxy {

    @SuppressLint("StaticFieldLeak")
    private static MessageProxy mInstance;

    private final MessageDataManager mMessageDataManager;
    private MessageListener.MessageNumListener mMessageNumListener;
    private MessageListener.MessageNumListListener mMessageNumListListener;

    private MessageProxy(Context context) {
        super(context);
        mMessageDataManager = new MessageDataManager(new MessageDB(context));
    }

    public static MessageProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MessageProxy(context);
        }
        return mInstance;
    }

    private List<MessageListener.newMessageListener> mNewMessageListener
            = new ArrayList<>();

    public void addNewMessageListener(MessageListener.newMessageListener listener) {
        // Duplicates are detected by equals, so adding the same listener twice still delivers each
        // message once.
        if (!mNewMessageListener.contains(listener)) {
            mNewMessageListener.add(listener);
        }
    }

    public void removeNewMessageListener(MessageListener.newMessageListener listener) {
        if (listener == null) {
            return;
        }
        mNewMessageListener.remove(listener);
    }

    public void clearAllMessage() {
    }

    public int getUnReadMessageCount() {
        return 0;
    }

    public void setUnReadMessageViewListener(MessageListener.MessageNumListener messageNumListener) {
        // Passing null clears the listener. A non-null one gets the current unread count at once
        // instead of waiting for the next change.
        this.mMessageNumListener = messageNumListener;
        if (this.mMessageNumListener != null) {
            mMessageNumListener.onUnReadMessageView(mMessageDataManager.getUnReadMessageCount(CSConfig.loginInfo.getId()));
        }
    }

    public void setUnReadMessageListViewListener(MessageListener.MessageNumListListener messageNumListListener){
        this.mMessageNumListListener = messageNumListListener;
        // The same rule applies here: a new listener is filled right away, and null turns later
        // refreshes into no-ops.
        refreshMessageListNumView();
    }

    public List<OutMessageInfo> getMessageByType(String type, int num, int startPage) {
        // Returns null, not an empty list, when no user is logged in.
        if (CSConfig.loginInfo == null){
            return null;
        }else {
            return mMessageDataManager.getMessageByType(type, CSConfig.loginInfo.getId(), num, startPage);
        }
    }

    public void readMessage(OutMessageInfo messageInfo) {
        messageInfo.getType();
        // The read flag is persisted before recounting, so the pushed count already excludes this
        // message.
        messageInfo.setRead(true);
        mMessageDataManager.updateData(messageInfo);
        if (mMessageNumListener != null) {
            mMessageNumListener.onUnReadMessageView(mMessageDataManager.getUnReadMessageCount(CSConfig.loginInfo.getId()));
        }
        refreshMessageListNumView();
    }

    public void readAllMessage(){
        // Only the total-count listener is notified here; the per-type map is not rebuilt.
        mMessageDataManager.readAllMessage();
        if (mMessageNumListener != null) {
            mMessageNumListener.onUnReadMessageView(mMessageDataManager.getUnReadMessageCount(CSConfig.loginInfo.getId()));
        }
    }

    public void readMessageByType(String messageType){
        mMessageDataManager.readMessageByType(messageType);
        if (mMessageNumListener != null) {
            mMessageNumListener.onUnReadMessageView(mMessageDataManager.getUnReadMessageCount(CSConfig.loginInfo.getId()));
        }
    }

    /**
     * 重新获取消息列表
     */
    public void getMessageInfoList(String type, int showCount, int currentPage,
                                   ResultPageListCallback<OutMessageInfo> callback) {
        if (checkLocalInfo(callback)) {
            InMessageInfo messageInfo = new InMessageInfo();
            messageInfo.setUserId(CSConfig.loginInfo.getId());
            messageInfo.setShowCount(showCount);
            messageInfo.setCurrentPage(currentPage);
            messageInfo.setType(type);
            getPagedListResult("messageInfoList", CSConfig.Url.getMessageInfoList, ContentType.JSON, messageInfo, callback, OutMessageInfo.class);
        }
    }

    public void addMessageInfos(List<OutMessageInfo> newList){
        for (OutMessageInfo message : newList){
            // A message whose id is already stored is skipped, so re-delivered messages are not
            // duplicated and keep their stored read state.
            if (mMessageDataManager.selectData(message.getId()) == null){
                mMessageDataManager.addData(message);
            }
        }
        if (mMessageNumListener != null){
            mMessageNumListener.onUnReadMessageView(mMessageDataManager.getUnReadMessageCount(CSConfig.loginInfo.getId()));
        }
    }

    public void onNewMessage(OutMessageInfo msg) {
        if (msg != null) {
            // The message is forced to unread before storing. If its id already exists, the stored
            // copy is kept, but the listeners are still notified.
            msg.setRead(false);
            if (mMessageDataManager.selectData(msg.getId()) == null){
                mMessageDataManager.addData(msg);
            }
            if (mMessageNumListener != null) {
                mMessageNumListener.onUnReadMessageView(mMessageDataManager.getUnReadMessageCount(CSConfig.loginInfo.getId()));
            }
            for (MessageListener.newMessageListener listener : mNewMessageListener) {
                listener.onNewMessage(msg);
            }
            refreshMessageListNumView();
        }
    }

    /**
     * 点击会话消息通知
     */
    public void onNewNoticeJump(String payload) {
        try {
            // Any parse failure or missing field lands in the catch and is only printed.
            JSONObject jsonObject = JSON.parseObject(payload);
            String type = jsonObject.getString("type");
            String userId = jsonObject.getString("userId");
            // Acts only when the payload's userId matches the logged-in user.
            if (CSConfig.loginInfo.getId() != null && CSConfig.loginInfo.getId().equals(userId)) {
                if ("msg_activity".equals(type)) {
                    mContext.getApplicationContext().startActivity(new Intent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshMessageListNumView(){
        if (mMessageNumListListener != null){
            List<String> allType = mMessageDataManager.getAllType();
            // Builds one entry per stored type, each holding that type's unread count and latest
            // message. For example, 3 types give a 3-entry map.
            Map<String, UnMessageViewInfo> data = new HashMap<>(allType.size());
            for (String type : allType){
                UnMessageViewInfo viewInfo = new UnMessageViewInfo();
                viewInfo.setUnReadNum(mMessageDataManager.getUnReadMessageCountByType(type, CSConfig.loginInfo.getId()));
                viewInfo.setMessageInfo(mMessageDataManager.getLatestMessage(type, CSConfig.loginInfo.getId()));
                data.put(type, viewInfo);
            }
            mMessageNumListListener.onUnReadMessageView(data);
        }
    }


    /**
     * 绑定用户Id和推送Id
     * @param channelId      推送Id
     * @param callback      绑定结果回调
     */
    public void savePersonChannelId(String channelId, CSCallback.ResultBooleanCallback callback) {
        if (checkLocalInfo(callback)) {
            // The channel id is saved locally before the request, so it is kept even if binding on
            // the server fails.
            mRecorderHelper.saveChannelId(channelId);
            InChannel inChannel = new InChannel();
            inChannel.setPeopleId(CSConfig.loginInfo.getId());
            inChannel.setChannelId(channelId);
            getBooleanResult("success", CSConfig.Url.bindClient, ContentType.JSON, inChannel, callback);
        }
    }

}
