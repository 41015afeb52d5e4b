/*
 * Fills the activity's four view fields by resource id and clears them again on unbind. The
 * one-argument constructor looks the views up under the window's decor view. unbind nulls the
 * stored target first, so a second call throws IllegalStateException.
 */
package com.telvevio.usercareapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field description is used in the exception raised when
    // the id is absent or the view has another type.
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
    target.loginPasswordId = Utils.findRequiredViewAsType(source, R.id.login_password_id, "field 'loginPasswordId'", ClearEditTextView.class);
    target.loginPasswordShow = Utils.findRequiredViewAsType(source, R.id.login_password_show, "field 'loginPasswordShow'", CheckBox.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_id, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what makes the activity's server callbacks see a null
    // loginPasswordId and return early.
    target.loginBack = null;
    target.loginPasswordId = null;
    target.loginPasswordShow = null;
    target.submitBtn = null;
  }
}
