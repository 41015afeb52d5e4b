/*
 * Connects a SugarThreeReportFragment to its layout. The constructor looks up the column chart and
 * the seven per-period text cells by id in the given root view and assigns them to the fragment's
 * fields. unbind sets every one of those fields to null and refuses a second call. It pairs with
 * ButterKnife.bind in the fragment's onCreateView.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class SugarThreeReportFragment_ViewBinding implements Unbinder {
  private SugarThreeReportFragment target;

  @UiThread
  public SugarThreeReportFragment_ViewBinding(SugarThreeReportFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup throw an exception that names the
    // quoted field.
    target.reportChartView = Utils.findRequiredViewAsType(source, R.id.report_chart_view, "field 'reportChartView'", ColumnChartView.class);
    target.reportTimeOneBefore = Utils.findRequiredViewAsType(source, R.id.report_time_one_before, "field 'reportTimeOneBefore'", TextView.class);
    target.reportTimeOneAfter = Utils.findRequiredViewAsType(source, R.id.report_time_one_after, "field 'reportTimeOneAfter'", TextView.class);
    target.reportTimeTwoBefore = Utils.findRequiredViewAsType(source, R.id.report_time_two_before, "field 'reportTimeTwoBefore'", TextView.class);
    target.reportTimeTwoAfter = Utils.findRequiredViewAsType(source, R.id.report_time_two_after, "field 'reportTimeTwoAfter'", TextView.class);
    target.reportTimeThreeBefore = Utils.findRequiredViewAsType(source, R.id.report_time_three_before, "field 'reportTimeThreeBefore'", TextView.class);
    target.reportTimeThreeAfter = Utils.findRequiredViewAsType(source, R.id.report_time_three_after, "field 'reportTimeThreeAfter'", TextView.class);
    target.reportTimeFour = Utils.findRequiredViewAsType(source, R.id.report_time_four, "field 'reportTimeFour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarThreeReportFragment target = this.target;
    // The stored target is cleared before the fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A null chart view makes the fragment's initViewByData return early after unbinding.
    target.reportChartView = null;
    target.reportTimeOneBefore = null;
    target.reportTimeOneAfter = null;
    target.reportTimeTwoBefore = null;
    target.reportTimeTwoAfter = null;
    target.reportTimeThreeBefore = null;
    target.reportTimeThreeAfter = null;
    target.reportTimeFour = null;
  }
}
