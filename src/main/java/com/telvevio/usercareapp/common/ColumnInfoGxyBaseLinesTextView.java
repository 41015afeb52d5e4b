/*
 * Builds a row of a left label, an optional left icon and a right text by inflating a layout into
 * this LinearLayout, then styling the children from XML attributes. Every constructor ends in the
 * three-argument one, which must inflate before initView looks up the children and must bind them
 * before initData writes to them. After construction, the getters and setters act directly on the
 * two text views.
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
 * 自定义View 左边可用icon展示
 */
public class ColumnInfoGxyBaseLinesTextView extends LinearLayout {
    private TextView mLeftTitleView;
    private TextView mRightTitleView;
    private ImageView mLeftImageView;

    private String tag;
    private int id;

    public ColumnInfoGxyBaseLinesTextView(Context context) {
        this(context, null);
    }

    public ColumnInfoGxyBaseLinesTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoGxyBaseLinesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true puts the layout's children under this view, which is
        // what lets findViewById in initView find them.
        inflater.inflate(R.layout.column_info_gxy_base_lines_text_view, this, true);

        initView();

        initData(context, attrs, defStyleAttr);
    }

    private void initView() {
        mLeftTitleView = (TextView) findViewById(R.id.column_info_edit_view_left_name_id);
        mRightTitleView = (TextView) findViewById(R.id.column_info_edit_view_right_name_id);

        mLeftImageView = (ImageView) findViewById(R.id.column_info_edit_view_left_name_iv_id);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // indices into R.styleable.columnView
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);

        // Indices 10, 14 and 16 feed the left text, right text and right hint; getString yields
        // null for an absent attribute, and the isEmpty checks below then leave the layout's
        // values in place.
        String leftName = typedArray.getString(10);
        String rightName = typedArray.getString(14);
        String rightHint = typedArray.getString(16);

        // A color of 0 stands for "not given", so a fully transparent color from XML is ignored
        // and the layout's color stays.
        int leftTextColor = typedArray.getColor(11, 0);
        int rightTextColor = typedArray.getColor(15, 0);

        int leftImgRes = typedArray.getResourceId(0, 0);

        // Either this flag or a nonzero image at index 0 shows the icon; nothing here hides it, so
        // otherwise its visibility is whatever the layout declares.
        boolean showLeftIcon = typedArray.getBoolean(24, false);

        if(showLeftIcon)
            mLeftImageView.setVisibility(VISIBLE);

        if (leftTextColor != 0)
            mLeftTitleView.setTextColor(leftTextColor);
        if (rightTextColor != 0)
            mRightTitleView.setTextColor(rightTextColor);

        if (!TextUtils.isEmpty(leftName)) {
            mLeftTitleView.setText(leftName);
        }

        // Hint and text can both be set; a TextView shows its hint only while its text is empty.
        if (!TextUtils.isEmpty(rightHint))
            mRightTitleView.setHint(rightHint);

        if (!TextUtils.isEmpty(rightName))
            mRightTitleView.setText(rightName);

        if (leftImgRes != 0) {
            mLeftImageView.setImageResource(leftImgRes);
            mLeftImageView.setVisibility(VISIBLE);
        }

        // Returns the array to the shared pool, so it must not be read after this point.
        typedArray.recycle();
    }

    /**
     * Returns only the string stored by setTag(String), which is kept apart from the Object tag
     * that View.setTag(Object) stores.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRightHint(String hint) {
        mRightTitleView.setHint(hint);
    }

    public String getRightHint() {
        return mRightTitleView.getHint().toString();
    }

    public void setRightName(String rightName) {
        mRightTitleView.setText(rightName);
    }

    public String getRightName() {
        return mRightTitleView.getText().toString();
    }

    public void setLeftName(String leftName) {
        mLeftTitleView.setText(leftName);
    }

    public String getLeftName() {
        return mLeftTitleView.getText().toString();
    }
}
