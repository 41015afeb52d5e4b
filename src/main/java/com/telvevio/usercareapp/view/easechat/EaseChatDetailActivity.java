/*
 * Hosts the chat screen for one peer: the id comes from the "userId" extra, and the whole extras
 * bundle is passed on to EaseChatFragment. Through its helper callbacks it tags each outgoing
 * message with sender fields and a random extId. After sending, it builds a MongoHxMessage copy
 * that EaseProxy.saveMessage stores along with any local media path. A static field holds the live
 * instance from onCreate until onDestroy. onNewIntent keeps a single chat page by reusing it for
 * the same peer and restarting it for a different one.
 */
package com.telvevio.usercareapp.view.easechat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.MongoHxMessage;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.EaseProxy;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

@SuppressWarnings("unused")
public class EaseChatDetailActivity extends EaseBaseActivity {
    /**
     * Matched in onActivityResult; results other than RESULT_OK are dropped before the switch, and
     * codes without their own case fall to default.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no chat page is alive.
     */
    private static EaseChatDetailActivity activityInstance;
    private EaseChatFragment chatFragment;
    private String toChatUsername;
    /**
     * Attribute key for the per-message UUID written in onSetMessageAttributes; onMessageSend
     * reads it back into the stored record's msgId.
     */
    public static final String EXT_MSG_ID = "extId"; //自定义的消息id

    @Override
    protected void onCreate(Bundle savedinstanceState) {
        super.onCreate(savedinstanceState);
        setContentView(R.layout.activity_chat_detail);

        // Assigned before the fragment is created or added.
        activityInstance = this;
        //get user id or group id
        toChatUsername = getIntent().getExtras().getString("userId");
        //use EaseChatFragment
        chatFragment = new EaseChatFragment();
        //pass parameters to chat fragment
        chatFragment.setArguments(getIntent().getExtras());
        // Every chat event the fragment delegates lands in this helper; several handlers are left
        // empty or return default values.
        chatFragment.setChatFragmentListener(new EaseChatFragment.EaseChatFragmentHelper() {

            // The id and userType fields are set only when EaseUI has a self profile; avatar, nick
            // and sex are set only when the logged-in user has a non-empty value for each; the
            // extId is always set.
            @Override
            public void onSetMessageAttributes(EMMessage message) {
                //设置extention，根据extention区分是人端还是医护端
                EaseUser selfUser = EaseUI.getInstance().getUserProfileProvider().getSelf();
                if (selfUser != null) {
                    message.setAttribute("id", selfUser.getUsername());
                    message.setAttribute("userType", "people");
                }
                // The logged-in user is read again for each message, so profile changes show up on
                // the next message sent.
                OutPeopleInfo peopleInfo = LoginProxy.getInstance(EaseChatDetailActivity.this).getLoginUser();
                if (peopleInfo != null) {//本地存储的信息用于消息展示显示
                    //设置名字和头像
                    if (!TextUtils.isEmpty(peopleInfo.getHeadImg())) {
                        message.setAttribute("avatar", peopleInfo.getHeadImg());
                    }
                    if (!TextUtils.isEmpty(peopleInfo.getName())) {
                        message.setAttribute("nick", peopleInfo.getName());
                    }
                    //设置性别
                    if (!TextUtils.isEmpty(peopleInfo.getSex())) {
                        message.setAttribute("sex", peopleInfo.getSex());
                    }
                }
                // A fresh UUID on every call gives each message its own extId, separate from the
                // SDK's message id.
                message.setAttribute(EXT_MSG_ID, UUID.randomUUID().toString());
            }

            @Override
            public void onEnterToChatDetails() {
            }

            @Override
            public void onAvatarClick(String userName) {
                // Looks the name up in EaseHelper's contact map; an unknown name opens nothing.
                EaseUser easeUser = (EaseUser) EaseHelper.getInstance().getContactList().get(userName);
                if (easeUser != null) {
                    Intent intent = new Intent(EaseChatDetailActivity.this, EaseContactInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // Passed as a parcelable under "userInfo", the key EaseContactInfoActivity
                    // reads in initData.
                    bundle.putParcelable("userInfo", easeUser);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

            @Override
            public void onAvatarLongClick(String username) {
            }

            @Override
            public void onVideoCallClick(String toChatUsername) {
                // Starts an outgoing call, since isComingCall is false.
                startActivity(new Intent(EaseChatDetailActivity.this, VideoCallActivity.class).putExtra("username", toChatUsername)
                        .putExtra("isComingCall", false));
            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                // Returns false for every bubble click, so this helper never claims the event.
                return false;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {

            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                // Returning null supplies no custom chat row provider.
                return null;
            }

            @Override
            public void onMessageSend(EMMessage message) {
                // Builds the stored copy of a sent message; it runs after the fragment reports the
                // send.
                final MongoHxMessage mongoMessage = new MongoHxMessage();
                // The recipient is the stored username when EaseUserUtils knows the chat id;
                // otherwise the raw chat id is used as is.
                EaseUser easeUser = EaseUserUtils.getUserInfo(toChatUsername);
                if (easeUser != null) {
                    mongoMessage.setToUserId(easeUser.getUsername());
                } else {
                    mongoMessage.setToUserId(toChatUsername);
                }
                //发送人消息
                mongoMessage.setSource("2");
                // Stays empty for text and other types; only image and voice messages set it to
                // their local file, which is handed to saveMessage.
                String path = "";
                EMMessage.Type type = message.getType();
                // Defaults to empty so that only the TXT case fills in content.
                mongoMessage.setContent("");
                // Type codes: text "1", image "2", voice "3" (with its length as duration),
                // anything else "4".
                switch (type) {
                    case TXT:
                        mongoMessage.setType("1");
                        String content = ((EMTextMessageBody) message.getBody()).getMessage();
                        mongoMessage.setContent(content);
                        break;
                    case IMAGE:
                        EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
                        path = imageBody.getLocalUrl();
                        mongoMessage.setType("2");
                        break;
                    case VOICE:
                        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
                        path = voiceBody.getLocalUrl();
                        mongoMessage.setType("3");
                        mongoMessage.setDuration(voiceBody.getLength());
                        break;
                    default:
                        mongoMessage.setType("4");
                        break;
                }

                // The whole SDK message is serialised with fastjson and stored alongside the
                // summary fields.
                String json = JSON.toJSONString(message);
                mongoMessage.setHxJSON(json);
                mongoMessage.setId(message.getMsgId());
                // msgId falls back to "" when the message has no extId attribute.
                mongoMessage.setMsgId(message.getStringAttribute(EXT_MSG_ID, ""));
                //添加用户性别
                OutPeopleInfo peopleInfo = LoginProxy.getInstance(EaseChatDetailActivity.this).getLoginUser();
                // Sex is copied only when the logged-in user has a non-empty value.
                if (peopleInfo != null && !TextUtils.isEmpty(peopleInfo.getSex())) {
                    mongoMessage.setSex(peopleInfo.getSex());
                }
                // Both callbacks are empty, so the outcome of the save does not change the screen.
                EaseProxy.getInstance(EaseChatDetailActivity.this).saveMessage(mongoMessage, path, new CSCallback.ResultBooleanCallback() {
                    @Override
                    public void onResultBooleanSuccess(Boolean result) {

                    }

                    @Override
                    public void onFail(int code, @Nullable String errorMsg, int responseCode) {

                    }
                });
            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }
        });
        // The fragment goes into R.id.container; the helper must already be set because the
        // fragment takes it at this point.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        activityInstance = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // Same peer keeps this page. A different peer, or no current peer, finishes this page and
        // starts the new intent; for example, chatting with u1 and receiving u2 reopens the page
        // for u2.
        if (toChatUsername != null && toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so the fragment alone decides what back does.
        chatFragment.onBackPressed();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: //发送选中的视频
                    if (data != null) {
                        String selectedImage = data.getStringExtra("path");
                        // The thumbnail file sits under the SDK image path, named "thvideo" plus
                        // the current time in milliseconds.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(selectedImage, 3);
                            // Written as JPEG at quality 100 into the file opened above.
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed in finally whether writing succeeded or not;
                            // close errors are only printed.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;

                case REQUEST_CODE_SELECT_FILE: //发送选中的文件
                    if (data != null) {
                        data.getData();
                    }
                    break;

                case REQUEST_CODE_SELECT_AT_USER:
                    break;
                default:
                    break;
            }
        }

    }

}
