/*
 * Shows a list of checkboxes in a RecyclerView, one per SlideItemInfo, with each box's label taken
 * from the item's title. Ticking a box writes the new state straight back into that item. Callers
 * read the result from getDatas. refreshData appends items, and each bind rewires the checkbox
 * listener to the item now shown.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.slidedialog.SlideItemInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomizedStatisticsAdapter extends RecyclerView.Adapter {
    /**
     * getDatas returns this same list, not a copy. Changes made by the checkbox listeners are
     * therefore visible to whoever holds it.
     */
    private final List<SlideItemInfo> mDatas = new ArrayList<>();
    /**
     * Used to inflate the rows instead of the parent's context.
     */
    private final Context context;

    public CustomizedStatisticsAdapter(Context context) {
        this.context = context;
    }

    public List<SlideItemInfo> getDatas() {
        return mDatas;
    }

    /**
     * Appends without clearing or notifying, so existing items stay and the caller must request a
     * redraw. A null list makes addAll throw.
     */
    public void refreshData(List<SlideItemInfo> viewInfos) {
        this.mDatas.addAll(viewInfos);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.customized_statistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).setContent(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        final CheckBox tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The plain findViewById is done once per holder, and the result is kept for every
            // later bind.
            tv = itemView.findViewById(R.id.customized_statistics_item_check_box);
        }

        public void setContent(SlideItemInfo viewInfo) {
            tv.setText(viewInfo.getTitle());
            // The old listener is removed first. Without this, setChecked on a reused holder would
            // fire the previous item's listener and write this item's state into that item.
            tv.setOnCheckedChangeListener(null);
            tv.setChecked(viewInfo.isSelected());
            // The new listener captures this bind's item, so a tap updates only the entry now
            // shown in this row.
            tv.setOnCheckedChangeListener((buttonView, isChecked) -> viewInfo.setIsSelected(isChecked));
        }
    }
}
