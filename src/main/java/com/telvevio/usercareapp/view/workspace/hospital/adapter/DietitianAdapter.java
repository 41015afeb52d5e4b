/*
 * Backs a chat-style list of diet consultation messages. Each message uses one of two row layouts:
 * rows whose sender equals the current user's id use the sent layout with the user's photo, and
 * all other rows use the received layout with a fixed dietitian icon. Callers fill the list with
 * refreshData and empty it with clearData, but neither method notifies the list, so the caller
 * must call notifyDataSetChanged afterwards. getView shows a time header on the first row and on
 * any row whose creation time is not close enough to the previous row's time.
 */
package com.telvevio.usercareapp.view.workspace.hospital.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.easeui.utils.CustomDateUtils;
import com.hyphenate.util.DateUtils;
import com.telvevio.uhcontrol.model.DietConsultMsg;
import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * message adapter
 */
public class DietitianAdapter extends BaseAdapter {
    private static final int TYPE_RECEIVE = 0;// 接收消息
    private static final int TYPE_SENT = 1;// 发送消息
    /**
     * This format is shared by getView and dateToStamp; each createTime string must match the
     * pattern, or parsing throws ParseException, which getView catches and prints.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Rows are kept in display order, and because refreshData only appends, the order is the order
     * in which batches arrive.
     */
    private final ArrayList<DietConsultMsg> mViewInfos = new ArrayList<DietConsultMsg>();
    private LayoutInflater inflater;
    private String photo;

    private final Context context;

    /**
     * 当前用户的 ID，用于区分自己发送的消息
     */
    private String peopleId;

    public DietitianAdapter(String peopleId, Context context,String photo) {
        this.peopleId = peopleId;
        this.context = context;
        this.photo=photo;

        inflater = LayoutInflater.from(context);
    }

    //接收保存列表
    public void refreshData(List<DietConsultMsg> plist) {
        // Appends without clearing first, so passing the same batch twice shows each message
        // twice.
        mViewInfos.addAll(plist);
    }


    //清除列表
    public void clearData() {
        mViewInfos.clear();
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public int getViewTypeCount() {
        /**
         * 布局类型的数量
         */
        return 2;
    }

    /**
     * Returns only 0 or 1, which matches the count of 2 declared above, so any recycled
     * convertView handed to getView was built from the layout for that row's type.
     */
    @Override
    public int getItemViewType(int position) {
        /**
         * 自己发送的消息用发送布局，其他用接收布局
         */
        if (mViewInfos.get(position) != null && !TextUtils.isEmpty(mViewInfos.get(position).getFromUser()) && mViewInfos.get(position).getFromUser().equals(this.peopleId)) {
            return TYPE_SENT;
        }
        return TYPE_RECEIVE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public DietConsultMsg getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder = null;

        // A row is inflated only when no recycled view is supplied; the ViewHolder stored in the
        // tag avoids repeating the findViewById lookups for recycled rows.
        if (convertView == null) {
            if (viewType == TYPE_RECEIVE) {
                convertView = inflater.inflate(R.layout.chat_row_received_message, null);
            } else {
                convertView = inflater.inflate(R.layout.chat_row_sent_message, null);
            }
            holder = new ViewHolder();
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.ivUserHead = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
            holder.rlUserHead = (RelativeLayout) convertView.findViewById(R.id.rl_userhead);
            holder.tvChatContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DietConsultMsg model = mViewInfos.get(position);
        if (model != null) {
            holder.tvChatContent.setText(model.getMessageContent());

            // The first row has no previous message to compare against, so its time header is
            // always shown.
            if (position == 0) {
                try {
                    holder.timestamp.setText(CustomDateUtils.getTimestampString(simpleDateFormat.parse(model.getCreateTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.timestamp.setVisibility(View.VISIBLE);
            } else {
                // 上一条消息
                DietConsultMsg previousMessage = mViewInfos.get(position - 1);
                try {
                    // 当前条目和上一条目比较，若在一定的时间差范围内则位于同一时间段不显示时间,否则显示
                    if (previousMessage != null && DateUtils.isCloseEnough(dateToStamp(model.getCreateTime()), dateToStamp(previousMessage.getCreateTime()))){
                        holder.timestamp.setVisibility(View.GONE);
                    } else {
                        holder.timestamp.setText(CustomDateUtils.getTimestampString(simpleDateFormat.parse(model.getCreateTime())));
                        holder.timestamp.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // For the user's own messages, a URL photo loads through Glide with a placeholder, any
            // other non-empty value goes through PictureUtil, and an empty value uses the default
            // head image.
            if (viewType == TYPE_SENT) {//自己发的
                if(!TextUtils.isEmpty(photo)){
                    if (StaticMethod.isUrl(photo)){
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.head_img_big_bg);
                        Glide.with(context)
                                .load(photo)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false leaves failure handling to Glide's
                                        // normal path.
                                        return false;
                                    }
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Redraws the list when an avatar finishes loading from
                                        // outside the memory cache. Returning false still lets
                                        // Glide put the drawable into the view.
                                        if (dataSource != DataSource.MEMORY_CACHE) {
                                            notifyDataSetChanged();
                                        }
                                        return false;
                                    }
                                })
                                .apply(options)
                                .into(holder.ivUserHead);
                    }else {
                        PictureUtil.loadPrivateImage(context, photo, holder.ivUserHead, 148, 148, 5,false, R.mipmap.head_img_big_bg);
                    }
                }else {
                    holder.ivUserHead.setImageResource(R.mipmap.head_img_big_bg);
                }
            } else {
                // Received rows always show the dietitian icon, whoever the sender is.
                holder.ivUserHead.setImageResource(R.mipmap.icon_dietitian);
            }

        }
        return convertView;
    }

    /**
     * Stored in each row's tag so that recycled rows can reuse their child views.
     */
    private static class ViewHolder {
        CircleImageView ivUserHead;
        RelativeLayout rlUserHead;
        TextView tvChatContent;
        TextView timestamp;
    }

    //转成时间戳
    private static long dateToStamp(String s) throws ParseException {
        // Parses with the shared format in the device's default time zone and returns milliseconds
        // since the epoch for the closeness check above.
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }
}
