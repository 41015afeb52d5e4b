// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): a list of conversations, one
// row each with avatar, name, last message, its time and the unread count. A conversation with no messages yet
// shows what the app stored in its ext field (JSON with "username" and "updateTime").
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.CustomDateUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Unlike EaseUI's own conversation list, this stub does not tell group chats and chat rooms apart
 * from single chats: every conversation id is looked up as a user for its name and avatar.
 */
public class EaseConversationList extends ListView {
    private List<EMConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseConversationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the given list; later changes to it show on refresh(). */
    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return adapter.getItem(position);
    }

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
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                return "";
        }
    }

    private static class Holder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView message;
        TextView unread;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = newRow(parent.getContext());
            }
            Holder holder = (Holder) convertView.getTag();
            EMConversation conversation = getItem(position);
            String id = conversation.conversationId();
            JSONObject ext = null;
            if (!TextUtils.isEmpty(conversation.getExtField())) {
                try {
                    ext = new JSONObject(conversation.getExtField());
                } catch (JSONException e) {
                    ext = null;
                }
            }
            EaseUser user = EaseUserUtils.getUserInfo(id);
            String name = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname()
                    : ext != null && !TextUtils.isEmpty(ext.optString("username")) ? ext.optString("username") : id;
            holder.name.setText(name);
            EaseUserUtils.setUserAvatar(getContext(), id, holder.avatar, 4);

            EMMessage last = conversation.getLastMessage();
            if (last != null) {
                holder.message.setText(digest(last));
                holder.time.setText(CustomDateUtils.getTimestampString(new Date(last.getMsgTime())));
            } else {
                holder.message.setText("");
                holder.time.setText(ext != null ? ext.optString("updateTime") : "");
            }
            int unread = conversation.getUnreadMsgCount();
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }

        private View newRow(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int pad = Math.round(10 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            Holder holder = new Holder();
            holder.avatar = new ImageView(context);
            int size = Math.round(48 * density);
            row.addView(holder.avatar, new LinearLayout.LayoutParams(size, size));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            LinearLayout top = new LinearLayout(context);
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setTextColor(0xFF222222);
            holder.name.setSingleLine(true);
            top.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.time = new TextView(context);
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.time.setTextColor(0xFF888888);
            top.addView(holder.time);
            texts.addView(top);
            holder.message = new TextView(context);
            holder.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.message.setTextColor(0xFF666666);
            holder.message.setSingleLine(true);
            texts.addView(holder.message);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            holder.unread = new TextView(context);
            holder.unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.unread.setTextColor(0xFFFFFFFF);
            holder.unread.setGravity(Gravity.CENTER);
            holder.unread.setMinWidth(Math.round(20 * density));
            holder.unread.setPadding(pad / 3, 0, pad / 3, 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFE53935);
            badge.setCornerRadius(10 * density);
            holder.unread.setBackground(badge);
            row.addView(holder.unread);
            row.setTag(holder);
            return row;
        }
    }
}
