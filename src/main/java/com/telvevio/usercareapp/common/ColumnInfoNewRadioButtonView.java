/*
 * Presents a left label, an optional left icon and a two-option radio group, tracking the chosen
 * option as a number in mCurSelect. The constructor inflates and binds the views, applies XML
 * attributes, then registers a group listener that maps the checked button id to 1 or 2 and
 * forwards the event to the one registered listener. setRightSelect checks a button from code, and
 * getRightSelect reports the stored number rather than querying the group.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

/**
 * 自定义View
 */
public class ColumnInfoNewRadioButtonView extends LinearLayout {
    private TextView mLeftTitleView;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private ImageView mLeftImageView;

    private RadioGroup mRadioGroupView;

    /**
     * 0 until a selection is made; the group listener sets 1 or 2, and setRightSelect stores
     * whatever value it is given.
     */
    private int mCurSelect = 0;

    private int id;

    private ColumnInfoTextListener listener;

    public ColumnInfoNewRadioButtonView(Context context) {
        this(context, null);
    }

    public ColumnInfoNewRadioButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoNewRadioButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the inflated children under this view so initView can find them.
        inflater.inflate(R.layout.column_info_new_radio_button_view, this, true);

        initView();

        initData(context, attrs, defStyleAttr);

        initListener();
    }

    private void initView() {
        mLeftImageView = (ImageView) findViewById(R.id.column_info_edit_view_left_name_iv_id);
        mLeftTitleView = (TextView) findViewById(R.id.column_info_view_left_name_id);

        mRadioGroupView = (RadioGroup) findViewById(R.id.column_info_view_radio_group_id);
        mRadioButton1 = (RadioButton) findViewById(R.id.column_info_view_radio_1_id);
        mRadioButton2 = (RadioButton) findViewById(R.id.column_info_view_radio_2_id);

    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // indices into R.styleable.columnView
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);

        String leftName = typedArray.getString(10);
        // Indices 2 and 3 supply the captions of the first and second buttons, and index 15 below
        // colors both buttons alike.
        String rightName1 = typedArray.getString(2);
        String rightName2 = typedArray.getString(3);
        int leftTextColor = typedArray.getColor(11, 0);
        int rightTextColor = typedArray.getColor(15, 0);

        // Index 24 defaults to false; true shows the left icon, otherwise the layout's visibility
        // stays.
        boolean isShowLeftImg = typedArray.getBoolean(24, false);

        if (isShowLeftImg)
            mLeftImageView.setVisibility(VISIBLE);

        if (leftTextColor != 0)
            mLeftTitleView.setTextColor(leftTextColor);
        if (rightTextColor != 0) {
            mRadioButton1.setTextColor(rightTextColor);
            mRadioButton2.setTextColor(rightTextColor);
        }

        if (!TextUtils.isEmpty(leftName)) {
            mLeftTitleView.setText(leftName);
        }

        if (!TextUtils.isEmpty(rightName1)) {
            mRadioButton1.setText(rightName1);
        }

        if (!TextUtils.isEmpty(rightName2)) {
            mRadioButton2.setText(rightName2);
        }

        // Releases the array to its pool; it must not be read afterwards.
        typedArray.recycle();
    }

    private void initListener() {
        // An id matching neither button leaves mCurSelect unchanged, but the registered listener
        // is still called with that id.
        mRadioGroupView.setOnCheckedChangeListener((radioGroups, id) -> {
            if (id == R.id.column_info_view_radio_1_id) {
                mCurSelect = 1;
            } else if (id == R.id.column_info_view_radio_2_id) {
                mCurSelect = 2;
            }

            if (listener != null)
                listener.onCheckedChangeListener(radioGroups, id);
        });
    }

    /**
     * Unchecks both buttons first, then checks one for 1 or 2; any other value leaves both
     * unchecked but is still stored, so setRightSelect(3) clears the buttons and getRightSelect
     * then returns 3.
     */
    public void setRightSelect(int rightSelect) {
        mRadioButton1.setChecked(false);
        mRadioButton2.setChecked(false);
        if (rightSelect == 1) {
            mRadioButton1.setChecked(true);
        } else if (rightSelect == 2) {
            mRadioButton2.setChecked(true);
        }
        mCurSelect = rightSelect;
    }

    public int getRightSelect() {
        return mCurSelect;
    }

    /**
     * Replaces any previous listener; null stops forwarding while mCurSelect keeps updating.
     */
    public void addCheckedChangeListener(ColumnInfoTextListener listener){
        this.listener = listener;
    }

    public interface ColumnInfoTextListener{
        void onCheckedChangeListener(RadioGroup group, int checkId);
    }
}
