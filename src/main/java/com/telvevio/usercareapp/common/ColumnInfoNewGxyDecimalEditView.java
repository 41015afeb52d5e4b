/*
 * Builds an input row of an optional left icon, a left label, a middle editable text and a right
 * text, configured from XML attributes during construction. The constructor inflates the layout,
 * binds the children, applies attributes and only then attaches a TextWatcher, so any middle text
 * set from XML does not trigger a callback. From then on, each change to the middle field notifies
 * the single registered ColumnInfoTextListener, if there is one; setMidName counts as such a
 * change.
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

/**
 * 自定义View
 */
public class ColumnInfoNewGxyDecimalEditView extends LinearLayout {
    private TextView mLeftTitleView;
    private TextView mRightTitleView;
    private TextView mMidTitleView;
    private ImageView mLeftTitleIv;

    /**
     * Holds at most one listener; it stays null until addTextChangeListener is called, so edits
     * before then notify no one.
     */
    private ColumnInfoTextListener listener;

    public ColumnInfoNewGxyDecimalEditView(Context context) {
        this(context, null);
    }

    public ColumnInfoNewGxyDecimalEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoNewGxyDecimalEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated children under this view for initView to find.
        inflater.inflate(R.layout.column_info_new_decimal_edit_view, this, true);

        initView();

        initData(context, attrs, defStyleAttr);

        initListener();
    }

    private void initView() {
        mLeftTitleIv = (ImageView) findViewById(R.id.column_info_edit_view_left_name_iv_id);
        mLeftTitleView = (TextView) findViewById(R.id.column_info_edit_view_left_name_id);
        mMidTitleView = (TextView) findViewById(R.id.column_info_edit_view_mid_et_id);
        mRightTitleView = (TextView) findViewById(R.id.column_info_edit_view_right_name_id);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // indices into R.styleable.columnView
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);

        // Indices 10, 13 and 14 give the left, middle and right texts, and index 16 the middle
        // field's hint; absent ones are null and skipped by the isEmpty checks.
        String leftName = typedArray.getString(10);
        String midName = typedArray.getString(13);
        String rightName = typedArray.getString(14);

        String hint = typedArray.getString(16);

        int leftTextColor = typedArray.getColor(11, 0);
        int rightTextColor = typedArray.getColor(15, 0);
        int editHintTextColor = typedArray.getColor(17, 0);

        // Index 24 defaults to true; false makes the label INVISIBLE, so it still takes up its
        // space in the row.
        boolean isShowLeftName = typedArray.getBoolean(24, true);

        // Index 19 defaults to false; true shows the left icon, otherwise its visibility stays as
        // the layout declares.
        boolean isShowLeftImg = typedArray.getBoolean(19, false);

        // Index 1 caps the middle field's character count, and 0 applies no cap. setFilters
        // replaces any filters the layout gave the field; with a cap of 5, pasting "123456" leaves
        // "12345".
        int maxLength = typedArray.getInteger(1, 0);

        if (maxLength != 0) {
            mMidTitleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if(isShowLeftImg){
            mLeftTitleIv.setVisibility(VISIBLE);
        }

        if (!isShowLeftName) {
            mLeftTitleView.setVisibility(INVISIBLE);
        }

        if (leftTextColor != 0)
            mLeftTitleView.setTextColor(leftTextColor);
        if (rightTextColor != 0)
            mRightTitleView.setTextColor(rightTextColor);
        // For all three colors 0 means "not given", so the layout's colors stay.
        if (editHintTextColor != 0)
            mMidTitleView.setHintTextColor(editHintTextColor);

        if (!TextUtils.isEmpty(leftName)) {
            mLeftTitleView.setText(leftName);
        }

        if (!TextUtils.isEmpty(midName))
            mMidTitleView.setText(midName);

        if (!TextUtils.isEmpty(rightName))
            mRightTitleView.setText(rightName);

        if (!TextUtils.isEmpty(hint))
            mMidTitleView.setHint(hint);

        // Returns the array to its pool; no reads may follow.
        typedArray.recycle();
    }

    /**
     * Registered after initData, so the middle text set from XML is already in place and fires
     * nothing.
     */
    private void initListener() {
        mMidTitleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every change, including setText from setMidName; the listener is read at
            // call time, so one registered later receives later edits.
            @Override
            public void afterTextChanged(Editable s) {
                if(listener != null)
                    listener.onTextChange();
            }
        });
    }

    public void setRightName(String rightName) {
        mRightTitleView.setText(rightName);
    }

    public void setMidName(String midName) {
        mMidTitleView.setText(midName);
    }

    public String getMidName() {
        return mMidTitleView.getText().toString();
    }

    /**
     * Replaces any earlier listener rather than adding to it; passing null stops notifications.
     */
    public void addTextChangeListener(ColumnInfoTextListener listener){
        this.listener = listener;
    }

    /**
     * 自定义文字监听
     */
    public interface ColumnInfoTextListener{
        void onTextChange();
    }
}
