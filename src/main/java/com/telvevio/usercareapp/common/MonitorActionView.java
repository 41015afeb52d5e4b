/*
 * Supplies the monitoring card's completed-state line, its title, icon, picture and blue adorning
 * circle. The two-item layout, the data binding and the switching of state all come from
 * TwoItemActionView.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.telvevio.usercareapp.R;

/**
 * Monitoring card: blood sugar and blood pressure counts against the plan, and a completed view.
 */
public class MonitorActionView extends TwoItemActionView {
    public MonitorActionView(@NonNull Context context) {
        super(context);
    }

    public MonitorActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String completedText() {
        // Returns a literal, so the result does not depend on any field of this class being set
        // when the base class asks for it.
        return "今日监测已完成";
    }

    @Override
    public void initView() {
        setViewState(R.string.action_monitor, R.mipmap.icon_monitor, R.mipmap.pic_monitor,
                R.mipmap.adorn_circle_blue);
    }
}
