/*
 * Supplies the sport card's completed-state line, its title, icon, picture and green adorning
 * circle. The two-item layout, the data binding and the switching of state come from
 * TwoItemActionView.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.telvevio.usercareapp.R;

/**
 * Sport card: power and aerobic training minutes against their targets, and a completed view.
 */
public class SportActionView extends TwoItemActionView {
    public SportActionView(@NonNull Context context) {
        super(context);
    }

    public SportActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SportActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String completedText() {
        // Returns a literal, so the result does not depend on any field of this class being set
        // when the base class asks for it.
        return "今日运动已完成";
    }

    @Override
    public void initView() {
        setViewState(R.string.action_sport, R.mipmap.icon_sport, R.mipmap.pic_sport,
                R.mipmap.adorn_circle_green);
    }
}
