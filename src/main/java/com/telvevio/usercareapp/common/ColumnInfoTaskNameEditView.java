/*
 * Presents a named input row whose value field is a LimitEditView, with a caption to its left and
 * a marker that appears when the field is required. Setup happens in the constructor in a set
 * order: inflation, child lookup, attribute styling, and lastly the text watcher. Because the
 * watcher is attached last, initial text from attributes notifies no one. Later edits, whether
 * typed or set through setRightName, each call the stored ColumnInfoTextListener.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

public class ColumnInfoTaskNameEditView extends LinearLayout {
    private int id;

    private TextView mLeftTitleView;
    private LimitEditView mRightTitleView;
    private ImageView mStarImageView;
    /**
     * At most one listener; null means changes go unreported.
     */
    private ColumnInfoTextListener listener;

    public ColumnInfoTaskNameEditView(Context context) {
        this(context, null);
    }

    public ColumnInfoTaskNameEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoTaskNameEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be attached to this before the lookups in initView, which would
        // otherwise return null.
        layoutInflater.inflate(R.layout.column_info_name_edit_view, this, true);
        initView();
        initData(context, attrs, defStyleAttr);
        initListener();
    }

    private void initView() {
        mLeftTitleView = (TextView) findViewById(R.id.column_info_edit_view_left_name_id);
        mRightTitleView = (LimitEditView) findViewById(R.id.column_info_edit_view_right_name_id);
        mStarImageView = (ImageView) findViewById(R.id.column_info_edit_view_left_name_iv_id);
    }

    private void initListener() {
        mRightTitleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChange();
                }
            }
        });
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index, and values not given in XML fall back to the defaults
        // passed below.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);
        String leftName = typedArray.getString(10);
        String rightName = typedArray.getString(14);
        String rightHint = typedArray.getString(16);

        int leftTextColor = typedArray.getColor(11, 0);

        int rightTextColor = typedArray.getColor(15, 0);
        int rightTextHintColor = typedArray.getColor(17, 0);

        boolean isRequired = typedArray.getBoolean(24, false);

        // With maxLength 0 nothing is installed; with 30, the length filter trims input beyond 30
        // characters.
        int maxLength = typedArray.getInteger(1, 0);
        if (maxLength != 0) {
            mRightTitleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // The 0 check treats an unset color and an explicit transparent color alike, keeping the
        // layout's color in both cases.
        if (leftTextColor != 0) {
            mLeftTitleView.setTextColor(leftTextColor);
        }

        if (rightTextColor != 0) {
            mRightTitleView.setTextColor(rightTextColor);
        }

        if (rightTextHintColor != 0) {
            mRightTitleView.setHintTextColor(rightTextHintColor);
        }

        if (isRequired) {
            mStarImageView.setVisibility(VISIBLE);
        }
        // Null and "" both count as empty here, so the layout's defaults survive a missing
        // attribute.
        if (!TextUtils.isEmpty(leftName)) {
            mLeftTitleView.setText(leftName);
        }
        if (!TextUtils.isEmpty(rightName)) {
            mRightTitleView.setText(rightName);
        }
        if (!TextUtils.isEmpty(rightHint)) {
            mRightTitleView.setHint(rightHint);
        }
        typedArray.recycle();
    }

    /**
     * Also notifies the listener through the watcher attached in initListener.
     */
    public void setRightName(String name) {
        mRightTitleView.setText(name);
    }

    /**
     * Returns the text as a String, empty when the field is blank.
     */
    public String getRightName() {
        return mRightTitleView.getText().toString();
    }

    public void addTextChangeListener(ColumnInfoTextListener listener) {
        this.listener = listener;
    }

    /**
     * Each row class declares its own nested listener interface, so a listener written for one row
     * type cannot be passed to another.
     */
    public interface ColumnInfoTextListener {
        void onTextChange();
    }

}
