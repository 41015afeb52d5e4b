package com.telvevio.usercareapp.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

/**
 * Sport card: power and aerobic training minutes against their targets, and a completed view.
 */
public class SportActionView extends AbstractHealthActionView {
    private TextView txtName1;
    private TextView txtDone1;
    private TextView txtTarget1;
    private TextView txtName2;
    private TextView txtDone2;
    private TextView txtTarget2;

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
    public View setCompletedView(LayoutInflater inflater) {
        View completedView = inflater.inflate(R.layout.layout_action_completed, this, false);
        TextView textView = (TextView) completedView.findViewById(R.id.txt_completed);
        textView.setText("今日运动已完成");
        return completedView;
    }

    @Override
    public View setDefaultView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_action_two_items, this, false);
        txtName1 = (TextView) view.findViewById(R.id.txt_action_name1);
        txtDone1 = (TextView) view.findViewById(R.id.txt_action_done1);
        txtTarget1 = (TextView) view.findViewById(R.id.txt_action_target1);
        txtName2 = (TextView) view.findViewById(R.id.txt_action_name2);
        txtDone2 = (TextView) view.findViewById(R.id.txt_action_done2);
        txtTarget2 = (TextView) view.findViewById(R.id.txt_action_target2);
        return view;
    }

    @Override
    public void initView() {
        setViewState(R.string.action_sport, R.mipmap.icon_sport, R.mipmap.pic_sport,
                R.mipmap.adorn_circle_green);
    }

    /**
     * 两项的名称、已完成和目标
     */
    public void setData(String name1, String done1, String target1, String name2, String done2, String target2) {
        setState(DEFAULT);
        txtName1.setText(name1);
        txtDone1.setText(done1);
        txtTarget1.setText(target1);
        txtName2.setText(name2);
        txtDone2.setText(done2);
        txtTarget2.setText(target2);
    }
}
