/*
 * Backs a list of messages. Callers fill or clear an in-memory list of OutMessageInfo, and getView
 * binds each entry to a recycled row showing the title, the formatted creation time, an unread
 * marker and the message text. The text is rendered by kind. Text with an activity marker is cut
 * at the marker. Text matching 监测项目, 健康处方, 【血压】 or 【血糖】 gets a colored "点击查看" prompt appended
 * through Html.fromHtml. Anything else is shown as is.
 */
package com.telvevio.usercareapp.view.workspace.message.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutMessageInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  消息列表适配器
 */
public class MessageActivityAdapter extends BaseAdapter {

    /**
     * Backing list, changed only through clearData and the refreshData overloads. None of them
     * calls notifyDataSetChanged, so the caller has to call it after changing the data.
     */
    private final List<OutMessageInfo> mData = new ArrayList<OutMessageInfo>();
    private final LayoutInflater inflater;

    public MessageActivityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void clearData() {
        mData.clear();
    }

    public void refreshData(List<OutMessageInfo> outMessageInfo) {
        // Appends rather than replaces. To swap the whole list, call clearData first; otherwise a
        // second page of messages is added after the rows already there.
        mData.addAll(outMessageInfo);
    }

    public void refreshData(OutMessageInfo outMessageInfo) {
        mData.add(outMessageInfo);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public OutMessageInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when entries are added or cleared.
        return position;
    }

    /**
     * 显示消息标题、时间、已读状态和内容
     * @param position 索引值
     * @param convertView View视图
     * @param parent parent
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its four child views looked up. A recycled row gets
        // its holder back from the tag set below.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.message_activity_list_item, parent, false);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.message_activity_list_item_title_tv_id);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.message_activity_list_item_content_tv_id);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.message_activity_list_item_time_tv_id);
            viewHolder.iv = (ImageView) convertView
                    .findViewById(R.id.message_activity_list_item_iv_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(mData.get(position).getTitle());
        // Time and read state are set on every call because a recycled row still shows the
        // previous entry's values. An empty createTime, or one that getDateByStr returns null for,
        // clears the time text.
        if(!TextUtils.isEmpty(mData.get(position).getCreateTime())){
            Date recDate = StaticMethod.getDateByStr(mData.get(position).getCreateTime());
            String dateStr = (recDate==null? null:StaticMethod.outDetailDateFormat.format(recDate));
            viewHolder.time.setText(dateStr);
        } else {
            viewHolder.time.setText(null);
        }

        // Read value 0 shows the unread marker and 1 hides it. INVISIBLE keeps the icon's space,
        // so text in read and unread rows lines up.
        if (mData.get(position).getRead() == 0){
            //未读
            viewHolder.iv.setVisibility(View.VISIBLE);
        }else if(mData.get(position).getRead() == 1){
            //已读
            viewHolder.iv.setVisibility(View.INVISIBLE);
        }

        /*
            消息内容
            1、活动通知（文本）或点击跳转详情页
         */
        String messageContent = mData.get(position).getContent();
        // Only the text before the first "[activity:" marker is shown. The bracket is escaped
        // because split takes a regex. For example, "Walk[activity:12]" gives "Walk". Content that
        // is just "[activity:" splits to an empty array, and then the content view is cleared.
        if(StaticMethod.checkBoxStatus(messageContent, "[activity:")){
            String[] temp = messageContent.split("\\[activity:");
            if(temp.length >0){
                viewHolder.content.setText(temp[0]);
            } else {
                viewHolder.content.setText(null);
            }
        }else if(StaticMethod.checkBoxStatus(messageContent, "监测项目")){
            // Html.fromHtml renders the appended font tag as colored prompt text. The message text
            // itself is also parsed as HTML in these branches, unlike the plain-text branch at the
            // end.
            viewHolder.content.setText(Html.fromHtml(
                    messageContent + "   <font color=#5c73d9>点击查看</font>"));
        }else if(StaticMethod.checkBoxStatus(messageContent, "健康处方")){
            viewHolder.content.setText(Html.fromHtml(
                    messageContent + "   <font color=#5c73d9>点击查看</font>"));
        }else if(StaticMethod.checkBoxStatus(messageContent, "【血压】")){
            viewHolder.content.setText(Html.fromHtml(
                    messageContent + "   <font color=#5c73d9>点击查看</font>"));
        }else if(StaticMethod.checkBoxStatus(messageContent, "【血糖】")){
            viewHolder.content.setText(Html.fromHtml(
                    messageContent + "   <font color=#5c73d9>点击查看</font>"));
        }else {
            viewHolder.content.setText(messageContent);
        }

        return convertView;
    }

    /**
     * Holds the row's views in the row's tag, so rebinding a recycled row needs no findViewById.
     */
    class ViewHolder {
        private TextView title = null;
        private TextView content = null;
        private TextView time = null;
        private ImageView iv = null;
    }
}
