/*
 * Connects MonitorTableFragment's annotated fields to views in its inflated layout, and sends
 * clicks on the date label and both arrow buttons to onViewClicked. The constructor runs from
 * ButterKnife.bind in the fragment's onCreateView. unbind runs from its onDestroyView, undoes both
 * steps and leaves the fragment's view fields null.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class MonitorTableFragment_ViewBinding implements Unbinder {
    private MonitorTableFragment target;

    /**
     * Kept so unbind can remove the click listeners set here.
     */
    private View viewTvDate;
    private View viewBtnLeft;
    private View viewBtnRight;

    @UiThread
    public MonitorTableFragment_ViewBinding(final MonitorTableFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, so a layout without any
        // of these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        viewTvDate = view;
        // ButterKnife's debouncing listener drops further clicks that come in before the one being
        // handled has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llPressureHeader = Utils.findRequiredViewAsType(source, R.id.ll_pressure_header, "field 'llPressureHeader'", LinearLayout.class);
        target.llSugarHeader = Utils.findRequiredViewAsType(source, R.id.ll_sugar_header, "field 'llSugarHeader'", LinearLayout.class);
        target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
        target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
        target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
        target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MonitorTableFragment target = this.target;
        // A second call throws; this.target is cleared on the first call so the check catches the
        // repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nulls are what the fragment's response callbacks and onFailed test before they
        // touch any view.
        target.tvDate = null;
        target.llPressureHeader = null;
        target.llSugarHeader = null;
        target.list = null;
        target.errPageRl = null;
        target.errNetworkRl = null;
        target.nullRl = null;

        viewTvDate.setOnClickListener(null);
        viewTvDate = null;
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
