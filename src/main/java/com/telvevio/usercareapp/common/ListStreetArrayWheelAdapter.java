/*
 * A wheel adapter over a list: each position is shown by name for OutStreetInfo items and by
 * toString otherwise, with fixed text color and size.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;

import com.telvevio.uhcontrol.model.out.OutStreetInfo;
import com.telvevio.uilibrary.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 注释：街道列表滚轮适配器
 */

public class ListStreetArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> items;

    protected ListStreetArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
        setTextColor(0xFF333333);
        setTextSize(14);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Positions outside the list yield null instead of throwing.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof OutStreetInfo) {
                return ((OutStreetInfo) item).getName();
            }
            return item.toString();
        } else {
            return null;
        }
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    /**
     * Swaps the list reference; later getItemText and getItemsCount calls read the new list.
     */
    public void refreshData(List<T> items){
        this.items = items;
    }
}
