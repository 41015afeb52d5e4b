/*
 * Backs a list of announcements and news items: each row shows a title, a reformatted creation
 * time, a tag label from the item's map values and a thumbnail loaded with Glide. refreshData
 * appends, so a caller that wants to replace the contents calls clearData first. getView recycles
 * rows through a ViewHolder kept in the row's tag, and setContent resets the image on every bind
 * so a reused row does not keep the previous item's picture.
 */
package com.telvevio.usercareapp.view.workspace.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.telvevio.uhcontrol.model.out.OutAnnouncementAndInformation;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Never reassigned; clearData and refreshData change it in place, so incoming items are added
     * to this list rather than replacing it.
     */
    private final List<OutAnnouncementAndInformation> mData = new ArrayList<>();
    private Context context;

    public NoticeListAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public OutAnnouncementAndInformation getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void clearData() {
        mData.clear();
    }

    /**
     * Appends instead of replacing: two calls with three items each make getCount return 6.
     */
    public void refreshData(List<OutAnnouncementAndInformation> data) {
        mData.addAll(data);
    }

    class ViewHolder{
        private TextView title = null;
        private TextView time = null;
        private TextView type = null;
        private ImageView iv = null;

        public void setContent(OutAnnouncementAndInformation item){
            title.setText(item.getTitle());
            // Shows the raw value first; when it is non-empty it is replaced below by the date
            // parsed with StaticMethod.getDateByStr and printed with outNormalDateFormat.
            time.setText(item.getCreateTime());

            if (!TextUtils.isEmpty(item.getCreateTime())){
                //转换时间
                Date fromTime = StaticMethod.getDateByStr(item.getCreateTime());
                //显示时间
                time.setText(StaticMethod.outNormalDateFormat.format(fromTime));

            }


            // The label is read from the item's map under "tagType" and cast to String.
            type.setText((String) item.getMapValue().get("tagType"));
            // Cancels any load still pending on this recycled ImageView so a late result for the
            // row's earlier item cannot land here, then shows the loading background until the new
            // image arrives.
            Glide.with(context).clear(iv);
            iv.setImageResource(R.mipmap.image_loading_bg);
            String image = item.getSmallImage();
            if (TextUtils.isEmpty(image)){
                // With no image the loading background stays, and the empty value is stored as the
                // view's tag.
                iv.setTag(image);
            }else {
                RequestOptions requestOptions = new RequestOptions()
                        //设置占位图
                        .placeholder(R.mipmap.image_loading_bg);
                // The stored value is turned into a full URL by EaseUserUtils.getAvatarUrl before
                // Glide loads it.
                Glide.with(context).load(EaseUserUtils.getAvatarUrl(image))
                        .apply(requestOptions)
                        .into(iv);
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            // Inflated against the parent without attaching it, so the row's root layout params
            // apply while the list adds the view itself.
            view = inflater.inflate(R.layout.notice_list_item, parent, false);
            holder.title = (TextView) view.findViewById(R.id.notice_list_item_title_tv_id);
            holder.time = (TextView) view.findViewById(R.id.notice_list_item_time_tv_id);
            holder.type = (TextView) view.findViewById(R.id.notice_list_item_label_tv);
            holder.iv = (ImageView) view.findViewById(R.id.notice_list_item_iv_id);
        } else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OutAnnouncementAndInformation item = mData.get(position);
        if (null != item) {
            holder.setContent(item);
        }
        view.setTag(holder);
        return view;
    }

}
