/*
 * Binds PressureFourReportFragment's chart view and summary text from its layout and clears them
 * in unbind; binding throws if either id is missing.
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

public class PressureFourReportFragment_ViewBinding implements Unbinder {
    private PressureFourReportFragment target;

    @UiThread
    public PressureFourReportFragment_ViewBinding(PressureFourReportFragment target, View source) {
        this.target = target;

        target.reportChartView = Utils.findRequiredViewAsType(source, R.id.report_chart_view, "field 'reportChartView'", LineChartView.class);
        target.reportString = Utils.findRequiredViewAsType(source, R.id.report_string, "field 'reportString'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PressureFourReportFragment target = this.target;
        // A second unbind throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportChartView = null;
        target.reportString = null;
    }
}
