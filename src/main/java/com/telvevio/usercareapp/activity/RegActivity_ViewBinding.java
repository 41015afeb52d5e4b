/*
 * Connects seven fields of RegActivity to the views in its layout and clears them again on unbind.
 * It attaches no listeners; RegActivity registers its own in initListener, which must therefore
 * run after binding. Each view is looked up under a root view and cast to its field's type, and a
 * missing or mismatched view raises an error whose message names the field.
 */
package com.telvevio.usercareapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target) {
    // Uses the window's decor view as the search root, so setContentView must run first, as it
    // does in RegActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegActivity_ViewBinding(RegActivity target, View source) {
    // The target is kept only so unbind can clear its fields later.
    this.target = target;

    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
    target.loginMobileId = Utils.findRequiredViewAsType(source, R.id.login_mobile_id, "field 'loginMobileId'", ClearEditTextView.class);
    target.loginVerifyGetBtn = Utils.findRequiredViewAsType(source, R.id.login_verify_get_btn, "field 'loginVerifyGetBtn'", TextView.class);
    target.loginCodeId = Utils.findRequiredViewAsType(source, R.id.login_code_id, "field 'loginCodeId'", ClearEditTextView.class);
    target.loginPasswordId = Utils.findRequiredViewAsType(source, R.id.login_password_id, "field 'loginPasswordId'", ClearEditTextView.class);
    target.loginPasswordShow = Utils.findRequiredViewAsType(source, R.id.login_password_show, "field 'loginPasswordShow'", CheckBox.class);
    target.systemRegId = Utils.findRequiredViewAsType(source, R.id.system_reg_id, "field 'systemRegId'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegActivity target = this.target;
    // A second unbind throws because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding; the listeners
    // RegActivity attached stay on the views.
    target.loginBack = null;
    target.loginMobileId = null;
    target.loginVerifyGetBtn = null;
    target.loginCodeId = null;
    target.loginPasswordId = null;
    target.loginPasswordShow = null;
    target.systemRegId = null;
  }
}
