/*
 * Contract through which WheelView gets its item count and a view for each index, passing back the
 * previous view for reuse.
 */
package com.telvevio.uilibrary.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * 第 index 项的视图，convertView 不为空时可复用
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
