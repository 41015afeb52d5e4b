/*
 * Card view with a fixed frame (title, time, picture, adornment) whose centre frame shows one of
 * three subclass-supplied state views: no data, default or completed. The constructor inflates the
 * frame, asks the subclass hooks for the state views, binds the frame's fields with ButterKnife,
 * then runs initView, applies the styled attributes and shows the default state. setState swaps
 * the centre content afterwards, and setViewState replaces the frame's title and images.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.usercareapp.R;

public abstract class AbstractHealthActionView extends CardView {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.health_action_pic)
    ImageView healthActionPic;
    @BindView(R.id.frm_content)
    FrameLayout frmContent;
    @BindView(R.id.img_adorn)
    ImageView imgAdorn;

    // 控件状态
    public static final int NO_DATA = 0;
    public static final int DEFAULT = 1;
    public static final int COMPLETED = 2;

    /**
     * Restricts setState arguments to the three state constants at lint time; other ints still
     * compile and leave the centre frame empty.
     */
    @IntDef({AbstractHealthActionView.NO_DATA, AbstractHealthActionView.DEFAULT, AbstractHealthActionView.COMPLETED})
    @interface ViewState {
    }

    private View completedView;
    private View noDataView;
    private View defaultView;

    public AbstractHealthActionView(@NonNull Context context) {
        this(context, null);
    }

    public AbstractHealthActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractHealthActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_health_action, this, true);
        // These hooks run inside the superclass constructor, before any subclass field
        // initializers and before the bind below, so inside them the bound fields are still null.
        completedView = setCompletedView(layoutInflater);
        noDataView = setNoDataView(layoutInflater);
        defaultView = setDefaultView(layoutInflater);
        // Binding after the hooks and before initView lets initView and initStyle use txtTitle,
        // imgAdorn and the other bound fields.
        ButterKnife.bind(this);
        initView();
        initStyle(context, attrs, defStyleAttr);
        // 设置默认状态View
        setState(DEFAULT);
    }

    private void initStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index into the HealthActionView styleable; an absent resource
        // attribute yields 0 and an absent string null, and either one skips the matching setter.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HealthActionView, defStyleAttr, 0);
        int picId = a.getResourceId(2, 0);
        String title = a.getString(3);
        String noData = a.getString(0);
        int titleDrawable = a.getResourceId(4, 0);
        int adornDrawable = a.getResourceId(1, 0);
        if (picId != 0) {
            healthActionPic.setImageResource(picId);
        }
        if (title != null) {
            txtTitle.setText(title);
        }
        if (titleDrawable != 0) {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(titleDrawable, 0, 0, 0);
        }
        if (adornDrawable != 0) {
            imgAdorn.setImageResource(adornDrawable);
        }
        // 初始化NODATA控件
        TextView txtNoData = (TextView) noDataView.findViewById(R.id.txt_no_data);
        // noData may be null when the attribute is absent; the no-data text is then simply empty.
        // Subclasses overriding setNoDataView must keep a txt_no_data TextView in it, or this
        // lookup fails.
        txtNoData.setText(noData);
        a.recycle();
    }

    /**
     * 初始化子类变量
     */
    public abstract void initView();

    /**
     * Applies all four values unconditionally, so each must be a valid resource id; 0 as
     * drawableTitle removes the title icon.
     */
    public void setViewState(@StringRes int title, @DrawableRes int drawableTitle, @DrawableRes int pic, @DrawableRes int adorn) {
        txtTitle.setText(title);
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(drawableTitle, 0, 0, 0);
        healthActionPic.setImageResource(pic);
        imgAdorn.setImageResource(adorn);
    }

    public void setState(@ViewState int state) {
        // Clears the previous state view first, since a view can have only one parent and
        // re-adding would otherwise fail.
        frmContent.removeAllViews();
        // Resetting visibility on each call means only NO_DATA hides the adornment; for example
        // NO_DATA then COMPLETED shows it again.
        imgAdorn.setVisibility(VISIBLE);
        switch (state) {
            case NO_DATA:
                if (noDataView != null) {
                    frmContent.addView(noDataView);
                }
                imgAdorn.setVisibility(INVISIBLE);
                break;
            case DEFAULT:
                if (defaultView != null) {
                    frmContent.addView(defaultView);
                }
                break;
            case COMPLETED:
                if (completedView != null) {
                    frmContent.addView(completedView);
                }
                break;
        }
    }

    /**
     * 设置完成状态View
     */
    public abstract View setCompletedView(LayoutInflater inflater);

    /**
     * 没有数据状态View
     */
    public View setNoDataView(LayoutInflater inflater) {
        // Inflated with attachToRoot false so the view stays parentless until setState adds it to
        // frmContent.
        return inflater.inflate(R.layout.layout_action_no_data, this, false);
    }

    /**
     * 普通状态View
     */
    public abstract View setDefaultView(LayoutInflater inflater);
}
