/*
 * A two-label row view: the constructor inflates its layout into itself, finds the left and right
 * TextViews, then fills them from XML attributes, and setRightName later replaces the right text.
 * initView must run before initData because initData writes to the views that initView finds.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

public class ColumnInfoView extends LinearLayout {
    private TextView mLeftTitleView;
    private TextView mRightTitleView;
    private int id;

    public ColumnInfoView(Context context) {
        this(context, null);
    }

    public ColumnInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById on this finds them.
        inflater.inflate(R.layout.column_info_view, this, true);
        initView();
        initData(context, attrs, defStyleAttr);

    }

    private void initView() {
        mLeftTitleView = (TextView) findViewById(R.id.column_info_view_left_name_id);
        mRightTitleView = (TextView) findViewById(R.id.column_info_view_right_name_id);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.columnView, defStyleAttr, 0);
        // Entries are read by raw position in R.styleable.columnView, so these indices must match
        // that array's order; a missing or empty name leaves the layout's own text.
        String leftName = a.getString(10);
        String rightName = a.getString(14);
        int textColor = a.getColor(15, 0);
        // A color of 0 is taken to mean the attribute was absent and the layout's color is kept,
        // so a fully transparent color cannot be set this way.
        if(textColor != 0){
            mRightTitleView.setTextColor(textColor);
        }
        if(!TextUtils.isEmpty(leftName)){
            mLeftTitleView.setText(leftName);
        }
        if(!TextUtils.isEmpty(rightName)){
            mRightTitleView.setText(rightName);
        }
        a.recycle();
    }

    public void setRightName(String name){
        mRightTitleView.setText(name);
    }
}
