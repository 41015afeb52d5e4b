/*
 * Wheel text adapter over a fixed array that shows each element's toString. Null elements and
 * out-of-range indexes give null text.
 */
package com.telvevio.uilibrary.wheel.adapters;

import android.content.Context;

/**
 * 数组滚轮适配器，每项显示元素的 toString()
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    /**
     * The array is kept by reference, so later changes to its elements show up on redraw.
     */
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
