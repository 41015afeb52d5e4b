/*
 * Wires the login screen's views into NewLoginActivity's fields and releases them again, in the
 * ButterKnife Unbinder style. A constructor looks up each of fourteen view ids under a root view
 * and casts each view to its field's type, and unbind later nulls the same fourteen fields. The
 * two lists must stay in step: a field added to one and not the other is either never set or never
 * released.
 */
package com.telvevio.usercareapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value here marks the bindings as already
   * cleared.
   */
  private NewLoginActivity target;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched in the whole activity
    // layout; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the given class; the quoted field
    // text only labels the error raised when it does not.
    target.rbLoginPwd = Utils.findRequiredViewAsType(source, R.id.rb_login_pwd, "field 'rbLoginPwd'", RadioButton.class);
    target.rbLoginCode = Utils.findRequiredViewAsType(source, R.id.rb_login_code, "field 'rbLoginCode'", RadioButton.class);
    target.loginRadioGroup = Utils.findRequiredViewAsType(source, R.id.login_radio_group, "field 'loginRadioGroup'", RadioGroup.class);
    target.loginMobileId = Utils.findRequiredViewAsType(source, R.id.login_mobile_id, "field 'loginMobileId'", ClearEditTextView.class);
    target.loginVerifyGetBtn = Utils.findRequiredViewAsType(source, R.id.login_verify_get_btn, "field 'loginVerifyGetBtn'", TextView.class);
    target.loginPasswordId = Utils.findRequiredViewAsType(source, R.id.login_password_id, "field 'loginPasswordId'", ClearEditTextView.class);
    target.systemLoginId = Utils.findRequiredViewAsType(source, R.id.system_login_id, "field 'systemLoginId'", Button.class);
    target.loginCodeId = Utils.findRequiredViewAsType(source, R.id.login_code_id, "field 'loginCodeId'", ClearEditTextView.class);
    target.loginPasswordShow = Utils.findRequiredViewAsType(source, R.id.login_password_show, "field 'loginPasswordShow'", CheckBox.class);
    target.loginPasswordFrame = Utils.findRequiredViewAsType(source, R.id.login_password_frame, "field 'loginPasswordFrame'", LinearLayout.class);
    target.loginRegBtn = Utils.findRequiredViewAsType(source, R.id.login_reg_btn, "field 'loginRegBtn'", TextView.class);
    target.loginForgetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.login_forget_password_btn, "field 'loginForgetPasswordBtn'", TextView.class);
    target.weixinLoginId = Utils.findRequiredViewAsType(source, R.id.weixin_login_id, "field 'weixinLoginId'", ImageView.class);
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // A second unbind is rejected instead of passing silently, so the bindings are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link to the activity is dropped before the fields are cleared; the local copy still
    // finishes the work while the binding itself becomes unusable.
    this.target = null;

    // Nulling every field stops the activity from keeping its views alive after the bindings are
    // released.
    target.rbLoginPwd = null;
    target.rbLoginCode = null;
    target.loginRadioGroup = null;
    target.loginMobileId = null;
    target.loginVerifyGetBtn = null;
    target.loginPasswordId = null;
    target.systemLoginId = null;
    target.loginCodeId = null;
    target.loginPasswordShow = null;
    target.loginPasswordFrame = null;
    target.loginRegBtn = null;
    target.loginForgetPasswordBtn = null;
    target.weixinLoginId = null;
    target.loginBack = null;
  }
}
