/*
 * Card showing one checkup result: a title, a status image chosen from three result types, up to
 * four labelled value rows and a report button. Callers fill it through the setters; each value
 * row is shown only when its value is non-null.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

/**
 * 体检异常项显示
 */
public class CaseItemView extends CardView {

    /**
     * NONE and any unlisted value both clear the status image in setStandardType.
     */
    public static final int NONE = -1; // 不显示图片

    public static final int STANDARD = 1; // 已达标
    public static final int NO_STANDARD = 2; // 未达标
    public static final int NO_MEASURE = 3; // 未测量

    @IntDef({NONE, STANDARD, NO_STANDARD, NO_MEASURE})
    @interface StandardType {
    }

    private TextView mTitleView;
    private ImageView mImageView;
    private TextView mKfxt;
    private TextView mChxt;
    private TextView mSsy;
    private TextView mSzy;
    private LinearLayout mKfxtLL;
    private LinearLayout mChxtLL;
    private LinearLayout mSsyLL;
    private LinearLayout mSzyLL;
    private Button mReport;

    public CaseItemView(Context context) {
        this(context, null);
    }

    public CaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_case_item, this, true);
        initView();
    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mImageView = (ImageView) findViewById(R.id.iv_status);
        mKfxt = (TextView) findViewById(R.id.tv_kfxt_value);
        mChxt = (TextView) findViewById(R.id.tv_chxt_value);
        mSsy = (TextView) findViewById(R.id.tv_ssy_value);
        mSzy = (TextView) findViewById(R.id.tv_szy_value);
        mKfxtLL = (LinearLayout) findViewById(R.id.ll_kfxt);
        mChxtLL = (LinearLayout) findViewById(R.id.ll_chxt);
        mSsyLL = (LinearLayout) findViewById(R.id.ll_ssy);
        mSzyLL = (LinearLayout) findViewById(R.id.ll_szy);
        mReport = (Button) findViewById(R.id.btn_report);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }


    /**
     * Each value is written even when null, then its row is hidden only for null; an empty string
     * keeps the row visible with blank text. For example setValues("5.6", null, null, null) leaves
     * just the first row showing.
     */
    public void setValues(@Nullable String kfxt, @Nullable String chxt, @Nullable String ssy, @Nullable String szy) {
        mKfxt.setText(kfxt);
        mChxt.setText(chxt);
        mSsy.setText(ssy);
        mSzy.setText(szy);
        mKfxtLL.setVisibility(kfxt == null ? GONE : VISIBLE);
        mChxtLL.setVisibility(chxt == null ? GONE : VISIBLE);
        mSsyLL.setVisibility(ssy == null ? GONE : VISIBLE);
        mSzyLL.setVisibility(szy == null ? GONE : VISIBLE);
    }

    /**
     * Text, enabled state and listener are set together, so one call fully reconfigures the
     * button; a disabled button keeps the listener but does not deliver clicks.
     */
    public void setReportListener(View.OnClickListener clickListener, CharSequence text, boolean enabled) {
        mReport.setText(text);
        mReport.setEnabled(enabled);
        mReport.setOnClickListener(clickListener);
    }

    /**
     * 设置是否达标
     */
    public void setStandardType(@StandardType int standardType) {
        // Resource id 0 clears the image, used both for NONE and for any value outside the four
        // constants.
        switch (standardType) {
            case NONE:
                mImageView.setImageResource(0);
                break;
            case STANDARD:
                mImageView.setImageResource(R.mipmap.pic_standard);
                break;
            case NO_STANDARD:
                mImageView.setImageResource(R.mipmap.pic_no_standard);
                break;
            case NO_MEASURE:
                mImageView.setImageResource(R.mipmap.pic_no_measure);
                break;
            default:
                mImageView.setImageResource(0);
                break;
        }
    }

}
