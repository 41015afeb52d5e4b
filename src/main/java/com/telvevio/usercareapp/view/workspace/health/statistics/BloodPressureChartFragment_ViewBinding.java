/*
 * Looks up the chart fragment's views in an inflated layout by resource id and stores each one in
 * the matching field of the fragment, then releases them again. The constructor does every lookup
 * at once, so the fragment's fields are usable as soon as it returns. unbind nulls the same 21
 * fields and drops the link to the fragment. The binder holds one fragment and can be unbound only
 * once, because a second call finds the target already cleared and throws.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ScrolledGridView;

import lecho.lib.hellocharts.view.LineChartView;

public class BloodPressureChartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is kept so unbind can clear them, and unbind sets it
   * to null to mark the bindings as released.
   */
  private BloodPressureChartFragment target;

  /**
   * Must run on the UI thread with source as the root of the fragment's inflated layout. Every
   * listed id has to be present in it, or construction stops at the first missing view.
   */
  @UiThread
  public BloodPressureChartFragment_ViewBinding(BloodPressureChartFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name goes into that error message so the failing binding can be traced.
    target.mPressureRecentlyLl = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_ll, "field 'mPressureRecentlyLl'", LinearLayout.class);
    target.mPressureTitleTv = Utils.findRequiredViewAsType(source, R.id.blood_pressure_un_bing_tv, "field 'mPressureTitleTv'", TextView.class);
    target.mPressureEmptyTv = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_exception_list_empty_tv, "field 'mPressureEmptyTv'", TextView.class);
    target.chartTop = Utils.findRequiredViewAsType(source, R.id.chart_top, "field 'chartTop'", LineChartView.class);
    target.bloodPressureChartLine1Bg = Utils.findRequiredViewAsType(source, R.id.blood_pressure_chart_line1_bg, "field 'bloodPressureChartLine1Bg'", ImageView.class);
    target.bloodPressureChartLine2Bg = Utils.findRequiredViewAsType(source, R.id.blood_pressure_chart_line2_bg, "field 'bloodPressureChartLine2Bg'", ImageView.class);
    target.bloodPressureChartLine3Bg = Utils.findRequiredViewAsType(source, R.id.blood_pressure_chart_line3_bg, "field 'bloodPressureChartLine3Bg'", ImageView.class);
    target.fragmentSystolicLabel = Utils.findRequiredViewAsType(source, R.id.fragment_systolic_label, "field 'fragmentSystolicLabel'", TextView.class);
    // The exception list must be the project's ScrolledGridView or a subclass of it, otherwise the
    // type check here fails.
    target.bloodPressureRecentlyExceptionList = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_exception_list, "field 'bloodPressureRecentlyExceptionList'", ScrolledGridView.class);
    target.bloodPressureRecentlyExceptionListEmpty = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_exception_list_empty, "field 'bloodPressureRecentlyExceptionListEmpty'", LinearLayout.class);
    target.bloodPressureRecentlyNumber = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_number, "field 'bloodPressureRecentlyNumber'", TextView.class);
    target.bloodPressureRecentlySbp = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_sbp, "field 'bloodPressureRecentlySbp'", TextView.class);
    target.bloodPressureRecentlyDbp = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_dbp, "field 'bloodPressureRecentlyDbp'", TextView.class);
    target.bloodPressureRecentlyFrame = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_frame, "field 'bloodPressureRecentlyFrame'", LinearLayout.class);
    target.bloodPressureRecentlyFrameEmpty = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_frame_empty, "field 'bloodPressureRecentlyFrameEmpty'", LinearLayout.class);
    target.bloodPressureRecentlySbpException = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_sbp_exception, "field 'bloodPressureRecentlySbpException'", ImageView.class);
    target.bloodPressureRecentlyDbpException = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_dbp_exception, "field 'bloodPressureRecentlyDbpException'", ImageView.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.shareContentSv = Utils.findRequiredViewAsType(source, R.id.share_content_sv, "field 'shareContentSv'", ScrollView.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.fragment_blood_pressure_chart_swipe, "field 'mSwipeRefreshView'", SwipeRefreshLayout.class);
  }

  /**
   * Subclasses that override this must call through, as the annotation requires, so these fields
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BloodPressureChartFragment target = this.target;
    // A second unbind lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the fragment while its views are
    // being released.
    this.target = null;

    // Nulling every field lets the views be collected. Any fragment code that runs afterwards must
    // check these fields for null.
    target.mPressureRecentlyLl = null;
    target.mPressureTitleTv = null;
    target.mPressureEmptyTv = null;
    target.chartTop = null;
    target.bloodPressureChartLine1Bg = null;
    target.bloodPressureChartLine2Bg = null;
    target.bloodPressureChartLine3Bg = null;
    target.fragmentSystolicLabel = null;
    target.bloodPressureRecentlyExceptionList = null;
    target.bloodPressureRecentlyExceptionListEmpty = null;
    target.bloodPressureRecentlyNumber = null;
    target.bloodPressureRecentlySbp = null;
    target.bloodPressureRecentlyDbp = null;
    target.bloodPressureRecentlyFrame = null;
    target.bloodPressureRecentlyFrameEmpty = null;
    target.bloodPressureRecentlySbpException = null;
    target.bloodPressureRecentlyDbpException = null;
    target.errPageRl = null;
    target.errNetworkRl = null;
    target.shareContentSv = null;
    target.mSwipeRefreshView = null;
  }
}
