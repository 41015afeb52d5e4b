/*
 * Connects the @BindView fields of PressureOneReportFragment to the views in its inflated layout,
 * and clears them again. The constructor looks up each view by id and type and stores it in the
 * fragment. unbind nulls those fields and forgets the fragment, and it may run only once per
 * binding.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

import lecho.lib.hellocharts.view.PieChartView;

public class PressureOneReportFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private PressureOneReportFragment target;

    @UiThread
    public PressureOneReportFragment_ViewBinding(PressureOneReportFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The quoted text names the
        // field in the error raised when it does not.
        target.reportChartView = Utils.findRequiredViewAsType(source, R.id.report_chart_view, "field 'reportChartView'", PieChartView.class);
        target.reportLegend1 = Utils.findRequiredViewAsType(source, R.id.report_legend_1, "field 'reportLegend1'", TextView.class);
        target.reportLegend3 = Utils.findRequiredViewAsType(source, R.id.report_legend_3, "field 'reportLegend3'", TextView.class);
        target.reportLegend4 = Utils.findRequiredViewAsType(source, R.id.report_legend_4, "field 'reportLegend4'", TextView.class);
        target.reportLegend5 = Utils.findRequiredViewAsType(source, R.id.report_legend_5, "field 'reportLegend5'", TextView.class);
        target.reportLegend6 = Utils.findRequiredViewAsType(source, R.id.report_legend_6, "field 'reportLegend6'", TextView.class);
        target.reportLegend7 = Utils.findRequiredViewAsType(source, R.id.report_legend_7, "field 'reportLegend7'", TextView.class);
        target.reportString = Utils.findRequiredViewAsType(source, R.id.report_string, "field 'reportString'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PressureOneReportFragment target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are cleared, initViewByData sees a null reportChartView and skips
        // rendering.
        target.reportChartView = null;
        target.reportLegend1 = null;
        target.reportLegend3 = null;
        target.reportLegend4 = null;
        target.reportLegend5 = null;
        target.reportLegend6 = null;
        target.reportLegend7 = null;
        target.reportString = null;
    }
}
