/*
 * Binds the views of IdCardActivity's layout into that activity's fields, and later clears them,
 * using ButterKnife's Unbinder contract. The one-argument constructor searches the window's decor
 * view. The two-argument constructor looks up each id under the given root and fails on the first
 * view that is missing or of the wrong type. unbind nulls the fields again and may run only once
 * per binding object.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

/**
 * IdCardActivity_ViewBinding
 */

public class IdCardActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null afterwards marks this binding as cleared.
     */
    private IdCardActivity target;

    @UiThread
    public IdCardActivity_ViewBinding(IdCardActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity's
        // content are found, provided the layout has already been set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdCardActivity_ViewBinding(IdCardActivity target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception message when the id is absent
        // or the found view is not of the requested class.
        target.toolbarTitleLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_title_left, "field 'toolbarTitleLeft'", TextView.class);
        target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
        target.scanInputBtn = Utils.findRequiredViewAsType(source, R.id.scan_input_btn, "field 'scanInputBtn'", ImageView.class);
        target.faceplatNameTvId = Utils.findRequiredViewAsType(source, R.id.faceplat_name_tv_id, "field 'faceplatNameTvId'", ColumnInfoGxyBaseTextView.class);
        target.faceplatNationTvId = Utils.findRequiredViewAsType(source, R.id.faceplat_nation_tv_id, "field 'faceplatNationTvId'", ColumnInfoGxyBaseTextView.class);
        target.faceplatSexTvId = Utils.findRequiredViewAsType(source, R.id.faceplat_sex_tv_id, "field 'faceplatSexTvId'", ColumnInfoGxyBaseTextView.class);
        target.faceplatBirthdayTvId = Utils.findRequiredViewAsType(source, R.id.faceplat_birthday_tv_id, "field 'faceplatBirthdayTvId'", ColumnInfoGxyBaseTextView.class);
        target.faceplatAddressTvId = Utils.findRequiredViewAsType(source, R.id.faceplat_address_tv_id, "field 'faceplatAddressTvId'", ColumnInfoGxyBaseTextView.class);
        target.faceplatNameCardId = Utils.findRequiredViewAsType(source, R.id.faceplat_name_card_id, "field 'faceplatNameCardId'", ColumnInfoGxyBaseTextView.class);
        target.reBtn = Utils.findRequiredViewAsType(source, R.id.activity_faceplat_btn_re, "field 'reBtn'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.activity_faceplat_btn_confirm, "field 'confirmBtn'", TextView.class);
        target.faceplatCardAttentionLl = Utils.findRequiredViewAsType(source, R.id.faceplat_card_attention_ll, "field 'faceplatCardAttentionLl'", LinearLayout.class);
        target.faceplatCardResultLl = Utils.findRequiredViewAsType(source, R.id.faceplat_card_result_ll, "field 'faceplatCardResultLl'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);//定义一个ScrollView
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying and clearing the field before touching the views makes a second unbind call
        // throw instead of silently repeating the work.
        IdCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be garbage-collected with the activity; the
        // fields must not be used after this point.
        target.toolbarTitleLeft = null;
        target.toolbarDoTitle = null;
        target.scanInputBtn = null;
        target.faceplatNameTvId = null;
        target.faceplatNationTvId = null;
        target.faceplatSexTvId = null;
        target.faceplatBirthdayTvId = null;
        target.faceplatAddressTvId = null;
        target.faceplatNameCardId = null;
        target.reBtn = null;
        target.confirmBtn = null;
        target.faceplatCardAttentionLl = null;
        target.faceplatCardResultLl = null;
        target.scrollView = null;
        target.llView = null;
    }
}
