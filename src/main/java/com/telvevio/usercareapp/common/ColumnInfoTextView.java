/*
 * Draws a display-only row with an optional left icon, a left caption, a right value and a
 * right-side image that can be hidden. Attributes set the initial texts, colors, icon and whether
 * the right image shows. The setters then swap the value, replace or hide the left icon, and
 * toggle the right image. Disabling the row also hides that right image, so setEnabled and
 * setShowNv both drive its visibility, and whichever runs last wins.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

public class ColumnInfoTextView extends LinearLayout {
    private TextView mLeftTitleView;
    private TextView mRightTitleView;
    private ImageView mLeftImageView;
    private ImageView mRightImageView;

    public ColumnInfoTextView(Context context) {
        this(context, null);
    }

    public ColumnInfoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.column_info_text_view,this,true);
        initView();
        initData(context,attrs,defStyleAttr);
    }

    private void initView(){
        mLeftTitleView = (TextView) findViewById(R.id.column_info_view_left_name_id);
        mRightTitleView = (TextView) findViewById(R.id.column_info_view_right_name_id);
        mLeftImageView = (ImageView) findViewById(R.id.column_info_view_left_iv_id);
        // Its visibility is controlled by the isShowRight attribute, setShowNv and setEnabled.
        mRightImageView = (ImageView) findViewById(R.id.column_info_view_right_image_id);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);
        String leftName = typedArray.getString(10);
        String rightName = typedArray.getString(14);

        int leftTextColor = typedArray.getColor(11, 0);

        int rightTextColor = typedArray.getColor(15, 0);
        // 0 means no icon was given, and the left image is then left in the layout's state.
        int leftSrcID = typedArray.getResourceId(0, 0);

        // Defaults to true, so the right image is hidden only when the attribute is explicitly
        // false.
        boolean isShowRight = typedArray.getBoolean(19,true);
        if(!isShowRight){
            mRightImageView.setVisibility(GONE);
        }

        if(leftTextColor != 0){
            mLeftTitleView.setTextColor(leftTextColor);
        }

        if(rightTextColor != 0){
            mRightTitleView.setTextColor(rightTextColor);
        }

        // Null or empty strings skip the update and keep the layout's text.
        if (!TextUtils.isEmpty(leftName)){
            mLeftTitleView.setText(leftName);
        }
        if (!TextUtils.isEmpty(rightName)){
            mRightTitleView.setText(rightName);
        }
        // Setting an icon also forces the image visible.
        if (leftSrcID != 0){
            mLeftImageView.setImageResource(leftSrcID);
            mLeftImageView.setVisibility(VISIBLE);
        }

        typedArray.recycle();
    }

    public void setRightName(String name) {
        mRightTitleView.setText(name);
    }

    public String getRightName() {
        return mRightTitleView.getText().toString();
    }

    /**
     * Resource id 0 hides the icon instead of loading it; any other id loads it and shows it.
     */
    public void setLeftImg(@DrawableRes int resource){
        if(resource != 0){
            mLeftImageView.setImageResource(resource);
            mLeftImageView.setVisibility(VISIBLE);
        } else{
            mLeftImageView.setVisibility(GONE);
        }
    }

    /**
     * A null drawable hides the icon without clearing it, so the previous image stays attached but
     * invisible.
     */
    public void setLeftImg(Drawable drawable){
        if(drawable != null){
            mLeftImageView.setImageDrawable(drawable);
            mLeftImageView.setVisibility(VISIBLE);
        }else {
            mLeftImageView.setVisibility(GONE);
        }
    }

    public void setShowNv(boolean isShow){
        mRightImageView.setVisibility(isShow?VISIBLE:GONE);
    }

    /**
     * Propagates only to the left caption and icon, so the right text keeps its enabled state. The
     * right image is shown when enabled and hidden when disabled, overriding any earlier setShowNv
     * call.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mLeftTitleView.setEnabled(enabled);
        mLeftImageView.setEnabled(enabled);
        setShowNv(enabled);
    }
}
