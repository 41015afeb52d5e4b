/*
 * A button made of a title, an image and a tip marker: the constructor inflates the layout into
 * itself, finds the three views, then applies title and image from XML attributes, and
 * setNewMessage later toggles the tip marker.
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

/**
 * Description: 组合button主页中间按钮
 */
public class MainButtonWithImg extends LinearLayout {
    private TextView mTitleView;
    private ImageView mImageView;
    private ImageView mImageTipView;

    public MainButtonWithImg(Context context) {
        this(context, null);
    }

    public MainButtonWithImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainButtonWithImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so findViewById on this finds the inflated children, which
        // initView needs.
        inflater.inflate(R.layout.layout_main_button_with_img, this, true);
        initView();
        initData(context, attrs, defStyleAttr);

    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.task_main_center_button_title);
        mImageView = (ImageView) findViewById(R.id.task_main_center_button_img);
        mImageTipView = (ImageView) findViewById(R.id.task_main_center_image_tip);
    }

    /*设置是否有新消息*/
    public void setNewMessage(boolean show) {
        // INVISIBLE rather than GONE keeps the marker's space, so toggling it does not shift the
        // title or image.
        mImageTipView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.BigButtonWithImg, defStyleAttr, 0);
        // Read by raw position in the BigButtonWithImg styleable; a missing image gives 0 and a
        // missing title null or empty, and either leaves the layout's default.
        int imgId = a.getResourceId(2, 0);
        String title =
                a.getString(3);
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        if (imgId != 0) {
            mImageView.setImageResource(imgId);
        }
        a.recycle();
    }

}
