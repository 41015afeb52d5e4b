/*
 * Binds MyForgetPasswordActivity's phone text, get-code button, code input and next button from a
 * source view, and unbind() clears those four fields.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;

public class MyForgetPasswordActivity_ViewBinding implements Unbinder {
  private MyForgetPasswordActivity target;

  @UiThread
  public MyForgetPasswordActivity_ViewBinding(MyForgetPasswordActivity target) {
    // Searches the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyForgetPasswordActivity_ViewBinding(MyForgetPasswordActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the stated class. The quoted text names the
    // field in that error.
    target.mobileId = Utils.findRequiredViewAsType(source, R.id.login_mobile_id, "field 'mobileId'", TextView.class);
    target.verifyGetBtn = Utils.findRequiredViewAsType(source, R.id.login_verify_get_btn, "field 'verifyGetBtn'", TextView.class);
    target.codeId = Utils.findRequiredViewAsType(source, R.id.login_code_id, "field 'codeId'", ClearEditTextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.password_next_id, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyForgetPasswordActivity target = this.target;
    // unbind() is allowed once only: target is nulled first, so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileId = null;
    target.verifyGetBtn = null;
    target.codeId = null;
    target.nextBtn = null;
  }
}
