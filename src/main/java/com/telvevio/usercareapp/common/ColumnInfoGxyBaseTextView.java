/*
 * Lays out a left label and a right text from an inflated layout and styles them from XML
 * attributes during construction. The three-argument constructor inflates, binds the two text
 * views in initView, then applies attributes in initData; initData writes through the fields that
 * initView binds, so that order is required. Afterwards callers read and change the texts, hint
 * and right color through the public methods.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

/**
 * 自定义View
 */
public class ColumnInfoGxyBaseTextView extends LinearLayout {
    private TextView mLeftTitleView;
    private TextView mRightTitleView;

    private String tag;

    public ColumnInfoGxyBaseTextView(Context context) {
        this(context, null);
    }

    public ColumnInfoGxyBaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoGxyBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated children under this view so initView can find them
        // by id.
        inflater.inflate(R.layout.column_info_gxy_base_text_view, this, true);

        initView();

        initData(context, attrs, defStyleAttr);
    }

    private void initView() {
        mLeftTitleView = (TextView) findViewById(R.id.column_info_edit_view_left_name_id);
        mRightTitleView = (TextView) findViewById(R.id.column_info_edit_view_right_name_id);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // indices into R.styleable.columnView
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);

        // Indices 10, 14 and 16 give the left text, right text and right hint; a missing attribute
        // comes back null and is skipped by the isEmpty checks.
        String leftName = typedArray.getString(10);
        String rightName = typedArray.getString(14);
        String rightHint = typedArray.getString(16);

        // 0 means "not given" for both colors, so a fully transparent color from XML leaves the
        // layout's color in place.
        int leftTextColor = typedArray.getColor(11, 0);
        int rightTextColor = typedArray.getColor(15, 0);

        typedArray.getResourceId(0, 0);

        // getDimensionPixelSize already converts sp or dp to whole pixels, so the size is applied
        // with COMPLEX_UNIT_PX to avoid scaling it twice: 14sp at a combined scale of 2 becomes
        // 28, and setTextSize(PX, 28) keeps 28 px instead of reading it as 28sp.
        int leftNameTextSize = typedArray.getDimensionPixelSize(12, 0);
        int rightNameTextSize = typedArray.getDimensionPixelSize(18, 0);

        if (leftNameTextSize != 0)
            mLeftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftNameTextSize);
        if (leftTextColor != 0)
            mLeftTitleView.setTextColor(leftTextColor);

        if (rightNameTextSize != 0)
            mRightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightNameTextSize);
        if (rightTextColor != 0)
            mRightTitleView.setTextColor(rightTextColor);

        if (!TextUtils.isEmpty(leftName)) {
            mLeftTitleView.setText(leftName);
        }

        // Hint and text may both be set; the hint is only visible while the text is empty.
        if (!TextUtils.isEmpty(rightHint))
            mRightTitleView.setHint(rightHint);

        if (!TextUtils.isEmpty(rightName))
            mRightTitleView.setText(rightName);


        // Releases the array back to its pool; no reads may follow.
        typedArray.recycle();
    }

    /**
     * Returns the string set by setTag(String), not the Object tag stored by View.setTag(Object).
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

    /**
     * 设置提示信息
     * @param resId
     */
    public void setRightHint(@StringRes int resId) {
        // The TextView resolves resId through its own resources, so an id that names no string
        // resource throws at this call.
        mRightTitleView.setHint(resId);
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

    /**
     * 设置右边文字的颜色
     * @param colorRes
     */
    public void setRightTextColor(@ColorRes int colorRes) {
        // ContextCompat.getColor turns the resource id into an ARGB value; passing colorRes
        // straight to setTextColor would treat the id number itself as a color.
        mRightTitleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
