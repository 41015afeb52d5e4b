/*
 * Backs a list of CheckBox rows, one per SlideItemInfo, where checking a box writes straight back
 * to that item's selected flag. The adapter keeps the caller's list object itself, so reFreshData
 * and clearSelect change that list in place. Neither of them notifies the view.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.slidedialog.SlideItemInfo;

import java.util.List;

/**
 * 高级筛选多选按钮AD
 */
public class MenuMultiSelectBtnAdapter extends BaseAdapter {

    private final Context context;
    private LayoutInflater inflater;
    /**
     * This is the list passed to the constructor, not a copy, so the caller sees every change made
     * here.
     */
    private final List<SlideItemInfo> mSlideItemInfos;

    public MenuMultiSelectBtnAdapter(Context context, List<SlideItemInfo> data) {
        this.context = context;
        mSlideItemInfos = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 刷新数据
     */
    public void reFreshData(List<SlideItemInfo> datas) {
        mSlideItemInfos.clear();
        mSlideItemInfos.addAll(datas);
    }

    /**
     * Only the item flags are reset; checkboxes already on screen keep their checked state until
     * the list redraws them.
     */
    public void clearSelect() {
        for (SlideItemInfo slideItemInfo : mSlideItemInfos) {
            slideItemInfo.setIsSelected(false);
        }
    }

    @Override
    public int getCount() {
        return mSlideItemInfos.size();
    }

    @Override
    public SlideItemInfo getItem(int position) {
        return mSlideItemInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A view is inflated only when there is none to reuse, and its root is cast directly
            // to CheckBox, so screen_checkbox must have a CheckBox as its root.
            convertView = inflater.inflate(R.layout.screen_checkbox, null);
            holder = new ViewHolder();
            holder.nameView = (CheckBox) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SlideItemInfo item = mSlideItemInfos.get(position);
        // A null entry skips setContent, so the row keeps whatever text and state the reused view
        // already showed.
        if (item != null) {
            holder.setContent(item);
        }
        return convertView;
    }

    private class ViewHolder{
        CheckBox nameView;

        public void setContent(SlideItemInfo item) {
            nameView.setText(item.getTitle());
            // The listener is removed before setChecked so that restoring a recycled checkbox's
            // state does not fire the previous item's listener and overwrite that item's flag.
            nameView.setOnCheckedChangeListener(null);
            nameView.setChecked(item.isSelected);
            // The lambda captures this row's item, so a later toggle updates only the item
            // currently bound to the view.
            nameView.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                item.setIsSelected(isChecked);
            }));
        }
    }
}
