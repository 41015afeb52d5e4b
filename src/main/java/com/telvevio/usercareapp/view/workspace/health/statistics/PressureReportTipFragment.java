/*
 * Shows the fixed notes page of the blood pressure report from its own layout. It draws no report
 * data and only records a name passed in at creation.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevio.usercareapp.R;

/**
 * 血压报告注意事项
 */
public class PressureReportTipFragment extends BaseReportFragment {

    private String name;
    /**
     * Used only when the fragment has no arguments bundle at all.
     */
    private final String defaultName = "Name";

    static PressureReportTipFragment newInstance(String name) {
        PressureReportTipFragment pressureReportTipFragment = new PressureReportTipFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        pressureReportTipFragment.setArguments(args);

        return pressureReportTipFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pressure_report_tip, container, false);
        Bundle arguments = getArguments();
        // If the bundle exists but lacks "name", getString yields null rather than defaultName.
        name = arguments != null ? arguments.getString("name") : defaultName;
        return view;
    }

    @Override
    protected Bitmap getShareBmp() {
        return null;
    }

    @Override
    protected void onResumeView() {

    }
}
