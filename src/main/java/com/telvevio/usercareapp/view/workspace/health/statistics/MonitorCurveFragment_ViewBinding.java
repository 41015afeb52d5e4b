/*
 * Wires MonitorCurveFragment to its layout. Eleven view fields are looked up under the given root.
 * Five clickable views are all routed to the fragment's onViewClicked(View), each through a
 * DebouncingOnClickListener that drops rapid repeated clicks. The clickable views are kept in
 * fields here so that unbind can detach their listeners. unbind nulls the fragment's fields,
 * removes every listener and may run only once.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CaseItemView;

import lecho.lib.hellocharts.view.LineChartView;

public class MonitorCurveFragment_ViewBinding implements Unbinder {
  private MonitorCurveFragment target;

  /**
   * These clickable views are held only so that unbind can remove their listeners.
   */
  private View btnLeft;
  private View btnZoomOut;
  private View btnZoomIn;
  private View btnRight;
  private View moreControlRecord;

  /**
   * The caller supplies the fragment's root view, which must already be inflated, since every
   * lookup searches under it.
   */
  @UiThread
  public MonitorCurveFragment_ViewBinding(final MonitorCurveFragment target, View source) {
    this.target = target;

    View view;
    target.chartViewCurve = Utils.findRequiredViewAsType(source, R.id.chart_view_curve, "field 'chartViewCurve'", LineChartView.class);
    target.caseItemNull = Utils.findRequiredViewAsType(source, R.id.case_item_null, "field 'caseItemNull'", TextView.class);
    target.caseItemLoading = Utils.findRequiredViewAsType(source, R.id.case_item_loading, "field 'caseItemLoading'", ImageView.class);
    target.caseItemOne = Utils.findRequiredViewAsType(source, R.id.case_item_one, "field 'caseItemOne'", CaseItemView.class);
    target.caseItemTwo = Utils.findRequiredViewAsType(source, R.id.case_item_two, "field 'caseItemTwo'", CaseItemView.class);
    target.tvLegendOne = Utils.findRequiredViewAsType(source, R.id.tv_legend_one, "field 'tvLegendOne'", TextView.class);
    target.tvLegendTwo = Utils.findRequiredViewAsType(source, R.id.tv_legend_two, "field 'tvLegendTwo'", TextView.class);
    target.tvLegendThree = Utils.findRequiredViewAsType(source, R.id.tv_legend_three, "field 'tvLegendThree'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.viewLegendThree = Utils.findRequiredView(source, R.id.view_legend_three, "field 'viewLegendThree'");
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvRecordListTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_list_title, "field 'tvRecordListTitle'", TextView.class);
    // The same local variable is reused for each clickable view, so each one is copied into its
    // own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    btnLeft = view;
    // The clicked view is passed through, so onViewClicked must tell the five views apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_out, "method 'onViewClicked'");
    btnZoomOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_in, "method 'onViewClicked'");
    btnZoomIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    btnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id and the field name differ; unbind uses the field.
    view = Utils.findRequiredView(source, R.id.more_pressure_control_record, "method 'onViewClicked'");
    moreControlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorCurveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartViewCurve = null;
    target.caseItemNull = null;
    target.caseItemLoading = null;
    target.caseItemOne = null;
    target.caseItemTwo = null;
    target.tvLegendOne = null;
    target.tvLegendTwo = null;
    target.tvLegendThree = null;
    target.viewLegendThree = null;
    target.tvUnit = null;
    target.tvRecordListTitle = null;

    // Clearing the listeners drops the listener objects, which each hold the fragment through the
    // captured final target.
    btnLeft.setOnClickListener(null);
    btnLeft = null;
    btnZoomOut.setOnClickListener(null);
    btnZoomOut = null;
    btnZoomIn.setOnClickListener(null);
    btnZoomIn = null;
    btnRight.setOnClickListener(null);
    btnRight = null;
    moreControlRecord.setOnClickListener(null);
    moreControlRecord = null;
  }
}
