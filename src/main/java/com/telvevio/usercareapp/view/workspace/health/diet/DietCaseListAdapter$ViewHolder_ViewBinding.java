/*
 * Wires the six view fields of a diet list row holder: the constructor looks up each id in the row
 * view and casts it to the widget type the field expects. unbind clears the same fields again and
 * drops the holder reference.
 */
package com.telvevio.usercareapp.view.workspace.health.diet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

/**
 * Holds the holder between construction and unbind, and also marks whether unbind has already run.
 */
public class DietCaseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DietCaseListAdapter.ViewHolder target;

    @UiThread
    public DietCaseListAdapter$ViewHolder_ViewBinding(DietCaseListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws when the id is missing or the view has another
        // type, and the error names the field given in the quoted text.
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
        target.ivDietBg = Utils.findRequiredViewAsType(source, R.id.iv_diet_bg, "field 'ivDietBg'", ImageView.class);
        target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DietCaseListAdapter.ViewHolder target = this.target;
        // A second unbind call finds the reference already cleared and fails, so each binding can
        // be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later call fails even when
        // this one is still running.
        this.target = null;

        target.flRoot = null;
        target.ivDietBg = null;
        target.tvDayNum = null;
        target.tvDate = null;
        target.llCenter = null;
        target.tvLabel = null;
    }
}
