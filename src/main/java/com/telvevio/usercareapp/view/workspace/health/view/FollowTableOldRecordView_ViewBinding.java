/*
 * Connects FollowTableOldRecordView's two annotated text fields to views in an inflated layout.
 * ButterKnife.bind in setupView runs the constructor, which fails with an exception if either id
 * is missing or is not a TextView.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class FollowTableOldRecordView_ViewBinding implements Unbinder {
    private FollowTableOldRecordView target;

    @UiThread
    public FollowTableOldRecordView_ViewBinding(FollowTableOldRecordView target, View source) {
        this.target = target;

        target.followTableOldRecord = Utils.findRequiredViewAsType(source, R.id.follow_table_old_record_score, "field 'followTableOldRecord'", TextView.class);
        target.followTableOldRecordLevel = Utils.findRequiredViewAsType(source, R.id.follow_table_old_record_level, "field 'followTableOldRecordLevel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw. The nulled fields make setViewInfo
        // skip all drawing.
        FollowTableOldRecordView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.followTableOldRecord = null;
        target.followTableOldRecordLevel = null;
    }
}
