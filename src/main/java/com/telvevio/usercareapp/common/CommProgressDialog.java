/*
 * A modal loading dialog that shows a frame animation, with or without a caption; the animation is
 * built in the constructor and only started once the window reports a focus change.
 */
package com.telvevio.usercareapp.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

/**
 * Description: 自定义通用等待框
 */
public class CommProgressDialog extends Dialog {

    private final AnimationDrawable animationDrawable;

    public CommProgressDialog(Context context) {
        // Defaults to the loading drawable and loading text, with the CommProgressDialog style.
        this(context, R.drawable.loading, R.string.content_loading);
    }

    public CommProgressDialog(Context context, @DrawableRes int imgId, @StringRes int text) {
        super(context, R.style.CommProgressDialog);
        setContentView(R.layout.content_loading_new);
        // The cast requires imgId to be an animation-list drawable; any other drawable type throws
        // ClassCastException here.
        animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, imgId);
        findViewById(R.id.loading_2).setBackground(animationDrawable);
        TextView textView = (TextView) findViewById(R.id.loading_tv);
        textView.setText(text);
        setCanceledOnTouchOutside(false);
    }

    public CommProgressDialog(Context context, @DrawableRes int imgId) {
        super(context, R.style.Dialog);
        setContentView(R.layout.content_loading_new);
        animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, imgId);
        findViewById(R.id.loading_2).setBackground(animationDrawable);
        // The caption is made INVISIBLE rather than GONE, so its space in the layout stays
        // reserved.
        View tv = findViewById(R.id.loading_tv);
        tv.setVisibility(View.INVISIBLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Starting here rather than in the constructor waits until the window is shown; it runs on
        // both gaining and losing focus.
        animationDrawable.start();
    }

}
