/*
 * Connects the annotated fields of SugarTwoReportFragment to views in its inflated layout and
 * releases them again. The constructor looks up each id in the given root view and assigns the
 * typed view to the matching field. It fails if a view is absent or has the wrong type. unbind
 * sets those fields back to null and drops the target, so calling it a second time throws.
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

public class SugarTwoReportFragment_ViewBinding implements Unbinder {
    private SugarTwoReportFragment target;

    @UiThread
    public SugarTwoReportFragment_ViewBinding(SugarTwoReportFragment target, View source) {
        this.target = target;

        // The quoted field name only appears in the error message, raised when the id is missing
        // from the layout or the view has a different type.
        target.reportChartView = Utils.findRequiredViewAsType(source, R.id.report_chart_view, "field 'reportChartView'", LineChartView.class);
        target.reportMaxBefore = Utils.findRequiredViewAsType(source, R.id.report_max_before, "field 'reportMaxBefore'", TextView.class);
        target.reportMaxAfter = Utils.findRequiredViewAsType(source, R.id.report_max_after, "field 'reportMaxAfter'", TextView.class);
        target.reportMinBefore = Utils.findRequiredViewAsType(source, R.id.report_min_before, "field 'reportMinBefore'", TextView.class);
        target.reportMinAfter = Utils.findRequiredViewAsType(source, R.id.report_min_after, "field 'reportMinAfter'", TextView.class);
        target.reportAveBefore = Utils.findRequiredViewAsType(source, R.id.report_ave_before, "field 'reportAveBefore'", TextView.class);
        target.reportAveAfter = Utils.findRequiredViewAsType(source, R.id.report_ave_after, "field 'reportAveAfter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SugarTwoReportFragment target = this.target;
        // Clearing target on the first call is what makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportChartView = null;
        target.reportMaxBefore = null;
        target.reportMaxAfter = null;
        target.reportMinBefore = null;
        target.reportMinAfter = null;
        target.reportAveBefore = null;
        target.reportAveAfter = null;
    }
}
