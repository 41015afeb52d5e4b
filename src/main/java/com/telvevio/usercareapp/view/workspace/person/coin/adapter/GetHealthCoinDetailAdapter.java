/*
 * Lists health-coin earning records, each showing a title from the item's map value, the coins
 * earned as "+N健康币" and a formatted creation time. The adapter owns its list: clearData empties it
 * and refreshData appends to it. Neither method calls notifyDataSetChanged, so the caller must do
 * that after changing the data.
 */
package com.telvevio.usercareapp.view.workspace.person.coin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutIntegralItem;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康币-收益详情的Adapter
 */

public class GetHealthCoinDetailAdapter extends BaseAdapter {
    private LayoutInflater itemLayout;
    /**
     * Final and owned by the adapter. Items are copied in with addAll, so later changes to the
     * caller's list do not show here.
     */
    private final List<OutIntegralItem> mData = new ArrayList<>();

    public GetHealthCoinDetailAdapter(Context context){
        itemLayout = LayoutInflater.from(context);
    }

    /**
     * 清除数据
     */
    public void clearData(){
        mData.clear();
    }

    /**
     * Appends and does not replace. For example, a page of 10 items followed by another 10 gives
     * 20 rows; call clearData first to start over.
     */
    public void refreshData(List<OutIntegralItem> items) {
        mData.addAll(items);
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public OutIntegralItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        if(convertView == null){
            holder = new ViewHolder();
            rowView = itemLayout.inflate(R.layout.get_health_coin_detail_list_item, null);
            holder.title = (TextView) rowView.findViewById(R.id.get_health_coin_detail_list_item_title_tv_id);
            holder.content = (TextView) rowView.findViewById(R.id.get_health_coin_detail_list_item_content_tv_id);
            holder.time = (TextView) rowView.findViewById(R.id.get_health_coin_detail_list_item_time_tv_id);
            rowView.setTag(holder);
        }else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }
        // String.valueOf renders a missing or null "title" entry as the text "null".
        holder.title.setText(String.valueOf(mData.get(position).getMapValue().get("title")));
        holder.content.setText("+"+mData.get(position).getIntegral()+"健康币");

        // A null or empty createTime sets the text to "" explicitly, so a recycled row does not
        // keep the previous row's date.
        if(!TextUtils.isEmpty(mData.get(position).getCreateTime())){
            holder.time.setText(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(mData.get(position).getCreateTime())));
        }else {
            holder.time.setText("");
        }
        return rowView;
    }

    class ViewHolder{
        private TextView title = null;
        private TextView content = null;
        private TextView time = null;
    }
}
