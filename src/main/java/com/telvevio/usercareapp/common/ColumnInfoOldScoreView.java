/*
 * Shows a pair of texts side by side, a name and a detail value, both read once from the
 * columnView attributes and afterwards changed only through setRightName.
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

public class ColumnInfoOldScoreView extends LinearLayout {
    private String tag;
    private int id;
    private TextView mLeftTitleView;
    private TextView mRightTitleView;

    public ColumnInfoOldScoreView(Context context) {
        this(context, null);
    }

    public ColumnInfoOldScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoOldScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this with attachToRoot true must come before initView, because its
        // lookups search the inflated children.
        layoutInflater.inflate(R.layout.column_info_old_score_view,this,true);
        initView();
        initData(context,attrs,defStyleAttr);
    }

    private void initView(){
        mLeftTitleView = (TextView) findViewById(R.id.column_info_name);
        mRightTitleView = (TextView) findViewById(R.id.column_info_detail);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);
        String leftName = typedArray.getString(10);
        String rightName = typedArray.getString(14);
        // Null or empty attribute strings are skipped, leaving the layout's own text in place.
        if (!TextUtils.isEmpty(leftName)){
            mLeftTitleView.setText(leftName);
        }
        if (!TextUtils.isEmpty(rightName)){
            mRightTitleView.setText(rightName);
        }

        // Releases the TypedArray; the strings needed were already read into locals above.
        typedArray.recycle();
    }

    /**
     * Replaces the detail text, whether it came from the attributes or from an earlier call.
     */
    public void setRightName(String name) {
        mRightTitleView.setText(name);
    }
}
