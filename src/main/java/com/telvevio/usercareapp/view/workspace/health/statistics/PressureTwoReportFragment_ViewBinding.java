/*
 * Binds the seven views of `PressureTwoReportFragment` by resource id and clears them again. The
 * constructor looks up the chart and the six table cells in the inflated view and casts each to
 * its declared type. `unbind` sets those fields back to null.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

import lecho.lib.hellocharts.view.LineChartView;

public class PressureTwoReportFragment_ViewBinding implements Unbinder {
  private PressureTwoReportFragment target;

  @UiThread
  public PressureTwoReportFragment_ViewBinding(PressureTwoReportFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws when an id is absent from the layout or the view has a
    // different type. The error message names the field that failed.
    target.reportChartView = Utils.findRequiredViewAsType(source, R.id.report_chart_view, "field 'reportChartView'", LineChartView.class);
    target.reportMaxSbp = Utils.findRequiredViewAsType(source, R.id.report_max_sbp, "field 'reportMaxSbp'", TextView.class);
    target.reportMaxDbp = Utils.findRequiredViewAsType(source, R.id.report_max_dbp, "field 'reportMaxDbp'", TextView.class);
    target.reportMinSbp = Utils.findRequiredViewAsType(source, R.id.report_min_sbp, "field 'reportMinSbp'", TextView.class);
    target.reportMinDbp = Utils.findRequiredViewAsType(source, R.id.report_min_dbp, "field 'reportMinDbp'", TextView.class);
    target.reportAveSbp = Utils.findRequiredViewAsType(source, R.id.report_ave_sbp, "field 'reportAveSbp'", TextView.class);
    target.reportAveDbp = Utils.findRequiredViewAsType(source, R.id.report_ave_dbp, "field 'reportAveDbp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PressureTwoReportFragment target = this.target;
    // Only one `unbind` call is allowed. The target is cleared first, so a second call throws
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportChartView = null;
    target.reportMaxSbp = null;
    target.reportMaxDbp = null;
    target.reportMinSbp = null;
    target.reportMinDbp = null;
    target.reportAveSbp = null;
    target.reportAveDbp = null;
  }
}
