/*
 * Binds FacePlatActivity's four annotated view fields to views looked up by id under a root view,
 * and sets them back to null on unbind.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class FacePlatActivity_ViewBinding implements Unbinder {
  private FacePlatActivity target;

  @UiThread
  public FacePlatActivity_ViewBinding(FacePlatActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacePlatActivity_ViewBinding(FacePlatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.toolbarTitleLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_title_left, "field 'toolbarTitleLeft'", TextView.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    target.activityFaceplatProTv = Utils.findRequiredViewAsType(source, R.id.activity_faceplat_pro_tv, "field 'activityFaceplatProTv'", TextView.class);
    target.activityFaceplatBtnAgreementAndGo = Utils.findRequiredViewAsType(source, R.id.activity_faceplat_btn_agreement_and_go, "field 'activityFaceplatBtnAgreementAndGo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacePlatActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleLeft = null;
    target.toolbarDoTitle = null;
    target.activityFaceplatProTv = null;
    target.activityFaceplatBtnAgreementAndGo = null;
  }
}
