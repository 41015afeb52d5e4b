/*
 * Wires the blood chart fragment to its inflated layout. The constructor looks up seventeen views
 * by resource id and stores each one in a field of the target fragment. unbind later sets those
 * same fields to null. Only one unbind call is allowed, and a second call throws.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

import lecho.lib.hellocharts.view.LineChartView;

public class BloodChartFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. It is kept only so unbind can reach them, and the first
     * unbind call sets it to null so that a repeat call is detected.
     */
    private BloodChartFragment target;

    /**
     * Must run on the UI thread, with source being the fragment's root view. If any view is
     * missing from source or has the wrong class, ButterKnife throws, so the layout must contain
     * all seventeen ids.
     */
    @UiThread
    public BloodChartFragment_ViewBinding(BloodChartFragment target, View source) {
        this.target = target;

        // The quoted field name appears only in the error message when the lookup fails. Each
        // lookup is independent of the others, so the order of these lines does not matter.
        target.bloodChartLine1Bg = Utils.findRequiredViewAsType(source, R.id.blood_chart_line1_bg, "field 'bloodChartLine1Bg'", ImageView.class);
        target.bloodChartLine2Bg = Utils.findRequiredViewAsType(source, R.id.blood_chart_line2_bg, "field 'bloodChartLine2Bg'", ImageView.class);
        // chartTop is a hellocharts LineChartView, so the layout must declare that class under
        // chart_top rather than a plain View.
        target.chartTop = Utils.findRequiredViewAsType(source, R.id.chart_top, "field 'chartTop'", LineChartView.class);
        target.mSurgeEmptyTv = Utils.findRequiredViewAsType(source, R.id.blood_surge_recently_exception_list_empty_tv, "field 'mSurgeEmptyTv'", TextView.class);
        target.bloodChartLatestExceptionTitle = Utils.findRequiredViewAsType(source, R.id.blood_chart_latest_exception_title, "field 'bloodChartLatestExceptionTitle'", TextView.class);
        target.bloodDetailItemTime = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_time, "field 'bloodDetailItemTime'", TextView.class);
        target.bloodDetailItemValue1 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value1, "field 'bloodDetailItemValue1'", TextView.class);
        target.bloodDetailItemValue2 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value2, "field 'bloodDetailItemValue2'", TextView.class);
        target.bloodDetailItemException2 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_exception2, "field 'bloodDetailItemException2'", ImageView.class);
        target.bloodChartExceptionFrame = Utils.findRequiredViewAsType(source, R.id.blood_chart_exception_frame, "field 'bloodChartExceptionFrame'", FrameLayout.class);
        target.bloodChartNoExceptionBg = Utils.findRequiredViewAsType(source, R.id.blood_chart_no_exception_bg, "field 'bloodChartNoExceptionBg'", LinearLayout.class);
        target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
        target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
        target.shareContentSv = Utils.findRequiredViewAsType(source, R.id.share_content_sv, "field 'shareContentSv'", ScrollView.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.fragment_blood_chart_swipe, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
        target.bloodChartWeight = Utils.findRequiredViewAsType(source, R.id.blood_chart_weight, "field 'bloodChartWeight'", TextView.class);
        target.bloodChartWeightAnalysis = Utils.findRequiredViewAsType(source, R.id.blood_chart_weight_analysis, "field 'bloodChartWeightAnalysis'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodChartFragment target = this.target;
        // Guards against a second unbind. target is cleared just below, so reaching here with null
        // means the views were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the torn-down view hierarchy. Any
        // fragment code that runs afterwards sees null for every one of these fields.
        target.bloodChartLine1Bg = null;
        target.bloodChartLine2Bg = null;
        target.chartTop = null;
        target.mSurgeEmptyTv = null;
        target.bloodChartLatestExceptionTitle = null;
        target.bloodDetailItemTime = null;
        target.bloodDetailItemValue1 = null;
        target.bloodDetailItemValue2 = null;
        target.bloodDetailItemException2 = null;
        target.bloodChartExceptionFrame = null;
        target.bloodChartNoExceptionBg = null;
        target.errPageRl = null;
        target.errNetworkRl = null;
        target.shareContentSv = null;
        target.swipeRefreshView = null;
        target.bloodChartWeight = null;
        target.bloodChartWeightAnalysis = null;
    }
}
