/*
 * Connects a SugarOneReportFragment to its layout. The constructor finds each of the six views by
 * id in the given root and stores it in the matching fragment field, and unbind sets those fields
 * back to null. It is used together with ButterKnife.bind in the fragment's onCreateView.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.SugarComprehensiveLegend;

import lecho.lib.hellocharts.view.PieChartView;

public class SugarOneReportFragment_ViewBinding implements Unbinder {
  private SugarOneReportFragment target;

  @UiThread
  public SugarOneReportFragment_ViewBinding(SugarOneReportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.reportChartView = Utils.findRequiredViewAsType(source, R.id.report_chart_view, "field 'reportChartView'", PieChartView.class);
    target.bloodReportLegendNormal = Utils.findRequiredViewAsType(source, R.id.blood_report_legend_normal, "field 'bloodReportLegendNormal'", SugarComprehensiveLegend.class);
    target.bloodReportLegendHigh = Utils.findRequiredViewAsType(source, R.id.blood_report_legend_high, "field 'bloodReportLegendHigh'", SugarComprehensiveLegend.class);
    target.bloodReportLegendHigh2 = Utils.findRequiredViewAsType(source, R.id.blood_report_legend_high2, "field 'bloodReportLegendHigh2'", SugarComprehensiveLegend.class);
    target.bloodReportLegendLow = Utils.findRequiredViewAsType(source, R.id.blood_report_legend_low, "field 'bloodReportLegendLow'", SugarComprehensiveLegend.class);
    target.reportString = Utils.findRequiredViewAsType(source, R.id.report_string, "field 'reportString'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarOneReportFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's initViewByData sees a null chart view and skips
    // its update.
    target.reportChartView = null;
    target.bloodReportLegendNormal = null;
    target.bloodReportLegendHigh = null;
    target.bloodReportLegendHigh2 = null;
    target.bloodReportLegendLow = null;
    target.reportString = null;
  }
}
