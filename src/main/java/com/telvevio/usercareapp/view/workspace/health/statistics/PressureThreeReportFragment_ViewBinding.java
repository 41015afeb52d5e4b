/*
 * Connects the reportChartView of PressureThreeReportFragment to the chart in its inflated layout
 * and clears it again on unbind. The view must exist with the combo chart type. unbind may run
 * only once, and a second call throws.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class PressureThreeReportFragment_ViewBinding implements Unbinder {
    private PressureThreeReportFragment target;

    @UiThread
    public PressureThreeReportFragment_ViewBinding(PressureThreeReportFragment target, View source) {
        this.target = target;

        target.reportChartView = Utils.findRequiredViewAsType(source, R.id.report_chart_view, "field 'reportChartView'", ComboLineColumnChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PressureThreeReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // While the field is null, initViewByData skips drawing until a new binding is made.
        target.reportChartView = null;
    }
}
