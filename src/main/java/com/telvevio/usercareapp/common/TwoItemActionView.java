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
 * A card showing two items against the plan (name, done, target each) and, once they are done, a
 * line saying so. The sport and monitoring cards differ only in that line and their title and
 * pictures.
 */
public abstract class TwoItemActionView extends AbstractHealthActionView {
    private TextView txtName1;
    private TextView txtDone1;
    private TextView txtTarget1;
    private TextView txtName2;
    private TextView txtDone2;
    private TextView txtTarget2;

    public TwoItemActionView(@NonNull Context context) {
        super(context);
    }

    public TwoItemActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoItemActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The completed view's text. Called from the super constructor, so it must not read fields.
     */
    protected abstract String completedText();

    @Override
    public View setCompletedView(LayoutInflater inflater) {
        View completedView = inflater.inflate(R.layout.layout_action_completed, this, false);
        TextView textView = (TextView) completedView.findViewById(R.id.txt_completed);
        textView.setText(completedText());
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
