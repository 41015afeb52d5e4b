/*
 * A diet card built on AbstractHealthActionView: setDefaultView inflates the card body and keeps
 * its three text views, initView passes the diet title and images to setViewState, and setData
 * switches to DEFAULT and fills the target, done and to-do text. It supplies no completed view.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

public class DietActionView extends AbstractHealthActionView {
    public DietActionView(@NonNull Context context) {
        super(context);
    }

    public DietActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DietActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set in setDefaultView and without initializers, so a value set while the superclass
     * constructor runs is not cleared afterwards; setData needs them set first.
     */
    private TextView tvDietTarget;
    private TextView tvDietDone;
    private TextView tvDietToDo;

    @Override
    public View setDefaultView(LayoutInflater inflater) {
        // attachToRoot is false, so the view is only returned here, not added.
        View view = inflater.inflate(R.layout.layout_action_diet, this, false);
        tvDietTarget = (TextView) view.findViewById(R.id.txt_diet_target);
        tvDietDone = (TextView) view.findViewById(R.id.txt_diet_done);
        tvDietToDo = (TextView) view.findViewById(R.id.txt_diet_to_do);
        return view;
    }

    @Override
    public View setCompletedView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void initView() {
        setViewState(R.string.action_diet, R.mipmap.icon_diet, R.mipmap.pic_diet,
                R.mipmap.adorn_circle_yellow);
    }

    public void setData(String target, String done, String toDo) {
        setState(DEFAULT);
        tvDietTarget.setText(target);
        tvDietDone.setText(done);
        tvDietToDo.setText(toDo);
    }
}
