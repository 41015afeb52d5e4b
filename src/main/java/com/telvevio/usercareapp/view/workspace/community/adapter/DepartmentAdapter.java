/*
 * Feeds a list view with department entries, one row per OutDepartmentInfo showing only its name.
 * refreshData swaps in the caller's list, and getView reuses recycled rows through a ViewHolder
 * kept as the row's tag, so the title view is looked up once per inflated row.
 */
package com.telvevio.usercareapp.view.workspace.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutDepartmentInfo;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区科室的适配器
 */

public class DepartmentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before any refreshData call; afterwards it is the
     * caller's own list, not a copy.
     */
    private List<OutDepartmentInfo> mData = new ArrayList<>();

    public DepartmentAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public OutDepartmentInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Replaces the list reference instead of merging; the list must be non-null because getCount
     * and getView read it directly.
     */
    public void refreshData(List<OutDepartmentInfo> mData) {
        this.mData = mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.community_hospital_department_list_item, null);
            holder.title = (TextView) view.findViewById(R.id.community_hospital_department_item_text);
        } else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips setContent, so a recycled row keeps the text of the item it showed
        // before.
        OutDepartmentInfo department = mData.get(position);
        if (null != department) {
            holder.setContent(department);
        }
        // Set on both paths; on a reused row it stores the same holder again.
        view.setTag(holder);
        return view;
    }

    /**
     * Holds the single title view found once when the row is inflated.
     */
    class ViewHolder{
        private TextView title = null;
        public void setContent(OutDepartmentInfo item){
            title.setText(item.getName());
        }
    }
}
