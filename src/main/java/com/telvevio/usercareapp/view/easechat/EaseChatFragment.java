/*
 * Chat screen for one conversation of the Hyphenate chat SDK. onViewCreated reads the arguments,
 * opens or creates the conversation and wires the toolbar and send button. onResume registers the
 * message listener and refreshes, and onPause removes it, so incoming messages update the list
 * only while the screen is visible. sendMessage lets the helper add attributes, then sends and
 * refreshes. SDK callbacks come back through refreshOnUiThread, and refresh marks everything read
 * and hands the conversation's messages to the inner adapter.
 */
package com.telvevio.usercareapp.view.easechat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.CustomDateUtils;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.DateUtils;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天界面：与一个聊天账号的消息、文字输入与发送、视频通话入口。
 * Arguments: "userId" the chat id, "chatType" (1 single chat, 2 group), "accountId" the peer's user id.
 * The hosting activity adds the message attributes and hears each sent message through the helper.
 */
public class EaseChatFragment extends Fragment {

    /** What the hosting screen adds to the chat. */
    public interface EaseChatFragmentHelper {
        /** Called before a message is sent, to set its ext attributes. */
        void onSetMessageAttributes(EMMessage message);

        /**
         * Called when the toolbar title is tapped.
         */
        void onEnterToChatDetails();

        /**
         * Called with the message's sender id when the avatar is tapped, on sent and received rows
         * alike.
         */
        void onAvatarClick(String username);

        /**
         * The fragment consumes the long press whether or not a helper is set.
         */
        void onAvatarLongClick(String username);

        /**
         * Called from the right toolbar button with the chat id.
         */
        void onVideoCallClick(String toChatUsername);

        /** true when the click was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * Called on a long press of a message bubble; no click follows it.
         */
        void onMessageBubbleLongClick(EMMessage message);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /** Called once a message has been sent. */
        void onMessageSend(EMMessage message);

        /** true when the click was handled. */
        boolean onExtendMenuItemClick(int itemId, View view);
    }

    /**
     * May stay null; every call site checks it, so the screen works without a helper.
     */
    private EaseChatFragmentHelper chatFragmentHelper;
    /**
     * Used both as the conversation id and as the recipient of outgoing messages.
     */
    private String toChatUsername;
    /**
     * Only the value 2 changes outgoing messages to group chat in sendMessage.
     */
    private int chatType;
    /**
     * Null until onViewCreated runs; refresh returns early until then.
     */
    private EMConversation conversation;
    private ListView listView;
    private EditText inputView;
    /**
     * Created with the fragment, so it outlives a recreated view; each refresh replaces its
     * message list.
     */
    private final MessageAdapter adapter = new MessageAdapter();

    /**
     * Only received and recalled messages trigger a redraw; read and delivery receipts are
     * ignored.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Passing null turns all helper callbacks off.
     */
    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id that onViewCreated looks up.
        return inflater.inflate(R.layout.hospital_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, an empty Bundle is used, so toChatUsername is null and chatType is 1.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("userId");
        chatType = args.getInt("chatType", 1);
        String accountId = args.getString("accountId");
        // The last argument true creates the conversation when none exists yet.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);

        // The nickname is looked up by accountId when one is given, else by the chat id; without a
        // nickname the title shows the chat id.
        EaseUser peer = EaseUserUtils.getUserInfo(TextUtils.isEmpty(accountId) ? toChatUsername : accountId);
        TextView title = view.findViewById(R.id.toolbar_title);
        title.setText(peer != null && !TextUtils.isEmpty(peer.getNickname()) ? peer.getNickname() : toChatUsername);
        title.setOnClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onEnterToChatDetails();
            }
        });
        // The left toolbar button closes the screen through onBackPressed.
        view.findViewById(R.id.toolbar_title_left).setOnClickListener(v -> onBackPressed());
        TextView videoCall = view.findViewById(R.id.toolbar_do_title);
        videoCall.setText(R.string.hospital_chat_video);
        videoCall.setOnClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onVideoCallClick(toChatUsername);
            }
        });

        listView = view.findViewById(R.id.hospital_chat_list);
        listView.setAdapter(adapter);
        inputView = view.findViewById(R.id.hospital_chat_input);
        view.findViewById(R.id.hospital_chat_send).setOnClickListener(v -> {
            // Input is trimmed, so "  hi " sends hi, while input of spaces only is neither sent
            // nor cleared.
            String text = inputView.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                inputView.setText("");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages that arrive while paused appear through the refresh on the next resume.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        // Removed before super.onPause so that no callback redraws a screen that is being left.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /** The activity's back key comes here: the chat closes. */
    public void onBackPressed() {
        // The activity is null when the fragment is detached, so nothing happens then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void sendMessage(final EMMessage message) {
        // New messages start as single chat; only chatType 2 makes them group chat.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            // Attributes are added before sending so that they go out with the message.
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // The status callback is set before sendMessage so it is in place when the SDK reports.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (chatFragmentHelper != null) {
                    // onMessageSend is called only on success; a failed send only redraws the
                    // list.
                    chatFragmentHelper.onMessageSend(message);
                }
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Redraws at once so the list reflects the conversation as soon as sending starts, without
        // waiting for the callback.
        refresh();
    }

    /**
     * Callbacks that arrive after the fragment has left its activity are dropped.
     */
    private void refreshOnUiThread() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::refresh);
        }
    }

    private void refresh() {
        if (conversation == null || listView == null) {
            return;
        }
        // Runs on every refresh, so any message shown while the screen is open counts as read.
        conversation.markAllMessagesAsRead();
        // The adapter gets the list that getAllMessages returns, replacing the one from the
        // previous refresh.
        adapter.messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, the last row.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * Text messages show their body; image, voice and video messages show a bracketed label; any
     * other type shows blank.
     */
    private static String digest(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            default:
                return "";
        }
    }

    /** The conversation's messages, oldest first; a row shows its time unless close to the previous one. */
    private class MessageAdapter extends BaseAdapter {
        /**
         * Starts empty, so getCount is 0 before the first refresh.
         */
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids do not stay with a message across refreshes.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make the list reuse a row only for a message of the same direction,
            // so the inflated layout always matches.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 1 for messages this user sent, 0 for received ones.
            return getItem(position).direct() == EMMessage.Direct.SEND ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        sent ? R.layout.chat_row_sent_message : R.layout.chat_row_received_message, parent, false);
            }
            TextView time = convertView.findViewById(R.id.timestamp);
            // The first row always shows its time because it has no row before it.
            if (position > 0 && DateUtils.isCloseEnough(message.getMsgTime(), getItem(position - 1).getMsgTime())) {
                time.setVisibility(View.GONE);
            } else {
                time.setText(CustomDateUtils.getTimestampString(new Date(message.getMsgTime())));
                time.setVisibility(View.VISIBLE);
            }
            TextView content = convertView.findViewById(R.id.tv_chatcontent);
            content.setText(digest(message));
            // Listeners are set again on every bind because rows are reused; the captured message
            // is the one this row shows now.
            content.setOnClickListener(v -> {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(message);
                }
            });
            content.setOnLongClickListener(v -> {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            });

            ImageView avatar = convertView.findViewById(R.id.iv_userhead);
            if (sent) {
                // The avatar of a sent row comes from the profile provider's self entry; with no
                // self or no avatar URL, the default image is shown.
                EaseUser self = EaseUI.getInstance().getUserProfileProvider().getSelf();
                String url = self == null ? null : EaseUserUtils.getAvatarUrl(self.getAvatar());
                if (url == null) {
                    avatar.setImageResource(R.mipmap.head_img_big_bg);
                } else {
                    Glide.with(avatar.getContext()).load(url).into(avatar);
                }
            } else {
                EaseUserUtils.setUserAvatar(avatar.getContext(), message.getFrom(), avatar, 0);
            }
            avatar.setOnClickListener(v -> {
                if (chatFragmentHelper != null) {
                    // message.getFrom() is used for both directions, so tapping a sent row's
                    // avatar reports this user's own id.
                    chatFragmentHelper.onAvatarClick(message.getFrom());
                }
            });
            avatar.setOnLongClickListener(v -> {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(message.getFrom());
                }
                return true;
            });
            return convertView;
        }
    }
}
