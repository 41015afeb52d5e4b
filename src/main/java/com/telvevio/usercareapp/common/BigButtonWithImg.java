/*
 * Compound button that inflates a fixed layout of title, count, image and a tip marker, then
 * applies the BigButtonWithImg styled attributes. After construction the count text and the
 * visibility of the new-message tip can be changed at run time.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

public class BigButtonWithImg extends LinearLayout {
    private TextView mTitleView;
    private TextView mCountView;
    private ImageView mImageView;
    private ImageView mImageTipView;

    public BigButtonWithImg(Context context) {
        this(context, null);
    }

    public BigButtonWithImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigButtonWithImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_big_button_with_img, this, true);
        // Views are looked up right after inflation because initData writes to them next.
        initView();
        initData(context, attrs, defStyleAttr);
    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.task_main_center_button_title);
        mCountView = (TextView) findViewById(R.id.task_main_center_button_count);
        mImageView = (ImageView) findViewById(R.id.task_main_center_button_img);
        mImageTipView = (ImageView) findViewById(R.id.task_main_center_image_tip);
    }

    public void setNewMessage(boolean newMessage) {
        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when the
        // marker toggles.
        mImageTipView.setVisibility(newMessage ? VISIBLE : INVISIBLE);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index into the BigButtonWithImg styleable; absent ones give 0 or
        // null and leave the layout's own value in place.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BigButtonWithImg, defStyleAttr, 0);
        int imgResId = a.getResourceId(2, 0);
        String title = a.getString(3);
        String count = a.getString(0);
        int countColor = a.getColor(1, 0);
        // 0 means no colour was given, so a fully transparent colour (also 0) cannot be set
        // through this attribute.
        if (countColor != 0) {
            mCountView.setTextColor(countColor);
        }
        // Empty strings are skipped as well as null, so an empty title attribute keeps the
        // layout's text.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        if (!TextUtils.isEmpty(count)) {
            mCountView.setText(count);
        }
        if (imgResId != 0) {
            mImageView.setImageResource(imgResId);
        }
        a.recycle();
    }

    public void setCount(String count) {
        mCountView.setText(count);
    }
}
