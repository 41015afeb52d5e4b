/*
 * Shows a fixed tip layout among the blood sugar reports. newInstance stores a name under the key
 * "name", onCreateView only inflates the tip layout, and the resume hook draws nothing, so no
 * report data ever reaches this view.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevio.usercareapp.R;

public class SugarReportTipFragment extends BaseReportFragment {

    /**
     * create
     *
     * @param name 名称
     * @return SugarReportTipFragment
     */
    static SugarReportTipFragment newInstance(String name){
        SugarReportTipFragment fragment = new SugarReportTipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_report_tip, container, false);
        getArguments();
        return view;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected Bitmap getShareBmp() {
        // This page has no bitmap to share.
        return null;
    }
}
