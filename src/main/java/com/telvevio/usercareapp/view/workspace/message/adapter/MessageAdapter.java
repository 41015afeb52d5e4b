package com.telvevio.usercareapp.view.workspace.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.info.MessageInfo;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.Date;
import java.util.List;

/**
 * 消息类别适配器
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy. It may be null, and getCount then reports no
     * rows.
     */
    private List<MessageInfo> mData;
    private final LayoutInflater inflater;

    public MessageAdapter(Context context, List<MessageInfo> data) {
        inflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MessageInfo getItem(int position) {
        return mData.get(position);
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged afterwards.
     */
    public void refreshData(List<MessageInfo> mdata){
        mData = mdata;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.message_new_list_item, parent, false);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.message_new_list_item_title_tv_id);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.message_new_list_item_time_tv_id);
            viewHolder.mid = (TextView) convertView
                    .findViewById(R.id.message_new_list_item_mid_tv_id);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.message_new_list_item_content_tv_id);
            viewHolder.count = (TextView) convertView
                    .findViewById(R.id.message_new_list_item_count_tv_id);
            viewHolder.iv = (ImageView) convertView
                    .findViewById(R.id.message_new_list_item_count_iv_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips setContent, so the reused row keeps whatever it showed before.
        MessageInfo messageInfo = mData.get(position);
        if(messageInfo != null) {
            viewHolder.setContent(messageInfo);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView title = null;
        private TextView time = null;
        private TextView mid = null;
        private TextView content = null;
        private TextView count = null;
        private ImageView iv = null;

        /**
         * The raw time text is set first as a fallback. It is replaced by the formatted date only
         * when the string parses, so an unparseable time still shows as received.
         */
        void setContent(MessageInfo messageInfo){
            /*
             * 消息时间
             */
            time.setText(messageInfo.getMessageTime());
            if(!TextUtils.isEmpty(messageInfo.getMessageTime())){
                Date recDate = StaticMethod.getDateByStr(
                        messageInfo.getMessageTime());
                if (recDate != null) {
                    String dateStr =  StaticMethod.outDetailDateFormat.format(recDate);
                    time.setText(dateStr);
                }
            }
            /*
             * 消息内容
             * 1、活动通知（文本）
             */
            String messageContent = messageInfo.getMessageContent();
            // Shows only the text before the first "[activity:" marker. A message that is just the
            // marker splits to an empty array and clears the content.
            if(StaticMethod.checkBoxStatus(messageContent, "[activity:")){
                String[] temp = messageContent.split("\\[activity:");
                if(temp.length >0){
                    content.setText(temp[0]);
                } else {
                    content.setText(null);
                }
            }else {
                content.setText(messageContent);
            }

            /*
             * 消息条数
             */
            count.setText(messageInfo.getMessageCount());
            // The badge shows only for a non-empty count other than "0". Counts of three or more
            // characters collapse to "…", so "99" shows as is and "100" shows "…".
            if(!TextUtils.isEmpty(messageInfo.getMessageCount()) && !"0".equals(messageInfo.getMessageCount())){
                count.setVisibility(View.VISIBLE);
                if(messageInfo.getMessageCount().length() >= 3){
                    count.setText("…");
                }else {
                    count.setText(messageInfo.getMessageCount());
                }
            }else {
                count.setVisibility(View.INVISIBLE);
            }
            /*
             * 消息类别图像，标题
             */
            if("msg_health".equals(messageInfo.getMessageStatus())){
                iv.setImageResource(R.mipmap.icon_message_1);
                title.setText("健康检测");
            }else if("msg_activity".equals(messageInfo.getMessageStatus())){
                iv.setImageResource(R.mipmap.icon_message_2);
                title.setText("服务活动");
            }else if("msg_tip".equals(messageInfo.getMessageStatus())){
                iv.setImageResource(R.mipmap.icon_msg_tip);
                title.setText("提醒消息");
            }else if("msg_system".equals(messageInfo.getMessageStatus())){
                iv.setImageResource(R.mipmap.icon_msg_sys);
                title.setText("系统消息");
            }
            /*
             * 消息标题
             */
            if(!"".equals(messageInfo.getMessageTitle())){
                mid.setText(messageInfo.getMessageTitle());
                mid.setVisibility(View.VISIBLE);
            }
        }
    }
}
