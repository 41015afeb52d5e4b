/*
 * Shows selectable SlideItemInfo entries as checkboxes in a RecyclerView and reports the checked
 * ones as comma-separated ids or titles. Each checkbox writes its state back to its item's
 * selected flag. Because of that, the two getters read the current selection straight from the
 * data list, not from the views.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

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

public class PeopleGroupTypeAdapter extends RecyclerView.Adapter<PeopleGroupTypeAdapter.PeopleGroupTypeViewHolder> {
    /**
     * The adapter owns this list: refreshData appends to it and notifies, while clearData empties
     * it without notifying.
     */
    private List<SlideItemInfo> peopleGroupTypeData = new ArrayList<>();

    @NonNull
    @Override
    public PeopleGroupTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_checkbox_s, parent, false);
        return new PeopleGroupTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PeopleGroupTypeViewHolder holder, int position) {
        holder.setContent(peopleGroupTypeData.get(position));
    }

    @Override
    public int getItemCount() {
        return peopleGroupTypeData.size();
    }

    /**
     * Appends and shows them. Call clearData() first to replace.
     */
    public void refreshData(List<SlideItemInfo> datas) {
        peopleGroupTypeData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The view is not notified here; a following refreshData call redraws it with the new
     * contents.
     */
    public void clearData(){
        peopleGroupTypeData.clear();
    }

    /**
     * 返回选中类型id
     * @return 类型id字符串，用英文逗号分隔各个id
     */
    public String getPeopleTypeListString() {
        StringBuilder peopleTypeIds = new StringBuilder();
        for (SlideItemInfo slideItemInfo : peopleGroupTypeData) {
            if (slideItemInfo.isSelected()) {
                // A separator is added only before the second and later ids: selected ids 3 and 7
                // give "3,7", and no selection gives an empty string.
                if (peopleTypeIds.length() == 0) {
                    peopleTypeIds.append(slideItemInfo.getId());
                }else {
                    peopleTypeIds.append(",").append(slideItemInfo.getId());
                }
            }
        }
        return peopleTypeIds.toString();
    }

    /**
     * 返回选中类型名字
     * @return 类型名字字符串，用英文逗号分隔各个名字
     */
    @NonNull
    public String getPeopleTypeListNameString() {
        // Built the same way as the id string: selected titles A and B give "A,B".
        StringBuilder info = new StringBuilder();
        for (SlideItemInfo slideItemInfo : peopleGroupTypeData) {
            if (slideItemInfo.isSelected()) {
                if (info.length() == 0) {
                    info.append(slideItemInfo.getTitle());
                } else {
                    info.append(",").append(slideItemInfo.getTitle());
                }
            }
        }
        return info.toString();
    }

    static class PeopleGroupTypeViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        private PeopleGroupTypeViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.screen_checkbox_id);
        }


        private void setContent(SlideItemInfo item) {
            // The listener is removed before setChecked so that binding a recycled holder does not
            // fire the previous item's listener and change that item's flag.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelected());
            checkBox.setText(item.getTitle());
            checkBox.setTag(item.getId());
            // The lambda captures the item bound now, so toggles always update the item this
            // holder currently shows.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setIsSelected(isChecked));
        }
    }
}
