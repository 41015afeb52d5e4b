/*
 * Base wheel adapter that shows each item as a single-line centered TextView; subclasses supply
 * only the text and the count. getItem reuses a passed-in TextView or creates one, then sets the
 * color, size, 8 dp padding and text again on every call.
 */
package com.telvevio.uilibrary.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器：每项显示 getItemText 给出的文字。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 默认文字颜色 */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /** 默认文字大小(sp) */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes effect on the next getItem call, which WheelView makes on every redraw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @param textSize 文字大小(sp)
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is ignored and a new view is created.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        // Out-of-range indexes and null text both show as an empty string instead of failing.
        CharSequence text = index >= 0 && index < getItemsCount() ? getItemText(index) : null;
        textView.setText(text == null ? "" : text);
        return textView;
    }
}
