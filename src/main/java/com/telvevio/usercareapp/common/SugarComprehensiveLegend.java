/*
 * Compound row view made of a title, a value and a unit, styled from XML attributes. Each
 * constructor chains to the three-argument one. That constructor inflates the layout into this
 * view, binds the three TextViews through ButterKnife, then reads the sugarLegend attributes.
 * These are a title, a unit and an integer type; the type picks the value text colour and the
 * drawable shown to the left of the title. Callers then set the value with setRightText.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.usercareapp.R;

public class SugarComprehensiveLegend extends LinearLayout {
    @BindView(R.id.left_title)
    TextView leftTitle;
    @BindView(R.id.right_content)
    TextView rightContent;
    @BindView(R.id.right_unit)
    TextView rightUnit;
    public SugarComprehensiveLegend(Context context) {
        this(context,null);
    }

    public SugarComprehensiveLegend(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this view. That must
     * happen before binding, which looks the views up among those children.
     */
    public SugarComprehensiveLegend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.sugar_comprehensive_legend, this, true);
        initView();
        initData(context,attrs,defStyleAttr);
    }

    private void initView() {
        ButterKnife.bind(this );
    }

    /**
     * 获取自定义属性值
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void initData(Context context,AttributeSet attrs,int defStyleAttr) {
        // Attributes are read by index into the sugarLegend array, and a missing type reads as 0,
        // the normal style. An empty title or unit keeps the text from the layout. recycle
        // releases the array, so it must stay after the last read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.sugarLegend,defStyleAttr, 0);
        String title = typedArray.getString(1);
        String unit = typedArray.getString(3);
        int type = typedArray.getInt(2, 0);
        initType(type);
        if (!TextUtils.isEmpty(title)) {
            leftTitle.setText(title);
        }

        if (!TextUtils.isEmpty(unit)) {
            rightUnit.setText(unit);
        }
        typedArray.recycle();
    }

    /**
     * Each of 0, 1, 2 and -1 applies a matching colour and drawable pair; any other value leaves
     * the layout's own styling.
     */
    private void initType(int type) {
        switch (type) {
            case 0:
                setNormalView();
                break;
            case 1:
                setHighView();
                break;
            case 2:
                setHighView2();
                break;
            case -1:
                setLowView();
                break;
        }
    }

    /**
     * 正常状态
     */
    private void setNormalView() {
        rightContent.setTextColor(ContextCompat.getColor(getContext(), R.color.report_level_1));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_legend_lv_1);
        leftTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * 升高状态
     */
    private void setHighView() {
        rightContent.setTextColor(ContextCompat.getColor(getContext(), R.color.report_level_4));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_legend_lv_4);
        leftTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Same as setHighView, but with the report_level_5 colour and the bg_legend_lv_5 drawable.
     */
    private void setHighView2() {
        rightContent.setTextColor(ContextCompat.getColor(getContext(), R.color.report_level_5));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_legend_lv_5);
        leftTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 过低状态
     */
    private void setLowView() {
        rightContent.setTextColor(ContextCompat.getColor(getContext(), R.color.report_level_7));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_legend_lv_7);
        leftTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Changes only the value text; the title and unit stay as set at construction.
     */
    public void setRightText(String msg) {
        rightContent.setText(msg);
    }
}
