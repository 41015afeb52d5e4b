package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Binds the column chart and the recycler view of `SugarFourReportFragment` by resource id, and
 * `unbind` clears them. The lookups require each id to be present with the declared type. `unbind`
 * can run only once per binding.
 */
public class SugarFourReportFragment_ViewBinding implements Unbinder {
  private SugarFourReportFragment target;

  @UiThread
  public SugarFourReportFragment_ViewBinding(SugarFourReportFragment target, View source) {
    this.target = target;

    target.reportChartView = Utils.findRequiredViewAsType(source, R.id.report_chart_view, "field 'reportChartView'", ColumnChartView.class);
    target.reportRecyclerView = Utils.findRequiredViewAsType(source, R.id.report_recycler_view, "field 'reportRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarFourReportFragment target = this.target;
    // The target is set to null before the fields are cleared, so a repeated `unbind` call throws
    // `IllegalStateException`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportChartView = null;
    target.reportRecyclerView = null;
  }
}
