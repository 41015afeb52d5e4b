/*
 * Displays a read-only labelled row: a left caption with an optional icon, and a right text that
 * can carry a hint while empty. Appearance comes from the columnView attributes during
 * construction. Afterwards, callers change the right text, its hint and its color through the
 * setters. The row also keeps a plain String tag, which its getTag override returns in place of
 * the View's own tag.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

public class ColumnInfoTaskBaseTextView extends LinearLayout {
    /**
     * Kept apart from View's tag storage; only setTag(String) writes it.
     */
    private String tag;

    private TextView mLeftTitleView;
    private TextView mRightTitleView;
    private ImageView mLeftImageView;

    public ColumnInfoTaskBaseTextView(Context context) {
        this(context, null);
    }

    public ColumnInfoTaskBaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoTaskBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.column_info_task_base_text_view,this,true);
        initView();
        initData(context,attrs,defStyleAttr);
    }

    private void initView(){
        mLeftTitleView = (TextView) findViewById(R.id.column_info_edit_view_left_name_id);
        mRightTitleView = (TextView) findViewById(R.id.column_info_edit_view_right_name_id);
        // The same image serves as both the required marker and the optional left icon.
        mLeftImageView = (ImageView) findViewById(R.id.column_info_edit_view_left_name_iv_id);
    }


    private void initData(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);
        String leftName = typedArray.getString(10);
        String rightName = typedArray.getString(14);
        String rightHint = typedArray.getString(16);

        int leftTextColor = typedArray.getColor(11, 0);

        int rightTextColor = typedArray.getColor(15, 0);
        int leftSrcID = typedArray.getResourceId(0, 0);
        // getDimensionPixelSize already converts sp or dp into whole pixels, with 0 meaning unset.
        int leftTextSize = typedArray.getDimensionPixelSize(12, 0);
        int rightTextSize = typedArray.getDimensionPixelSize(18, 0);

        boolean isRequired = typedArray.getBoolean(24,false);
        if (isRequired){
            mLeftImageView.setVisibility(VISIBLE);
        }

        if(leftTextSize != 0){
            // The unit must be pixels because the size is already converted: for example, 16sp at
            // a scale of 2 becomes 32px, and passing 32 as sp would draw at 64px.
            mLeftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }

        if(leftTextColor != 0){
            mLeftTitleView.setTextColor(leftTextColor);
        }

        if(rightTextSize != 0){
            mRightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        if(rightTextColor != 0){
            mRightTitleView.setTextColor(rightTextColor);
        }

        if (!TextUtils.isEmpty(leftName)){
            mLeftTitleView.setText(leftName);
        }
        // A hint shows only while the text is empty, so when rightName is also given, the hint
        // stays hidden until that text is cleared.
        if (!TextUtils.isEmpty(rightHint)){
            mRightTitleView.setHint(rightHint);
        }
        if (!TextUtils.isEmpty(rightName)){
            mRightTitleView.setText(rightName);
        }
        // A left icon makes the image visible even when the field is not required.
        if (leftSrcID != 0){
            mLeftImageView.setImageResource(leftSrcID);
            mLeftImageView.setVisibility(VISIBLE);
        }
        typedArray.recycle();
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRightName(String name) {
        mRightTitleView.setText(name);
    }

    public void setRightHint(String str){
        mRightTitleView.setHint(str);
    }

    public void setRightHint(@StringRes int strRes){
        mRightTitleView.setHint(strRes);
    }

    /**
     * Requires a hint to have been set, because getHint returns null otherwise and toString would
     * then throw.
     */
    public String getRightHint(){
        return mRightTitleView.getHint().toString();
    }

    public String getRightName(){
        return mRightTitleView.getText().toString();
    }

    /**
     * Takes a color resource id and resolves it through the context, unlike initData, which
     * receives an already resolved color value.
     */
    public void setRightTextColor(@ColorRes int color){
        mRightTitleView.setTextColor(ContextCompat.getColor(getContext(),color));
    }

}
