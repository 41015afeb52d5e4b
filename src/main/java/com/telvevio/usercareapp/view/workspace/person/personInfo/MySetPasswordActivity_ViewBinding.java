/*
 * Binds six views of a MySetPasswordActivity to its fields by layout id, and clears those fields
 * again in unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root view.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;

public class MySetPasswordActivity_ViewBinding implements Unbinder {
  private MySetPasswordActivity target;

  @UiThread
  public MySetPasswordActivity_ViewBinding(MySetPasswordActivity target) {
    // The decor view is the window's top view, so this finds any view in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySetPasswordActivity_ViewBinding(MySetPasswordActivity target, View source) {
    this.target = target;

    target.oldPasswordFrame = Utils.findRequiredViewAsType(source, R.id.old_password_frame, "field 'oldPasswordFrame'", LinearLayout.class);
    // The field loginPasswordId is filled from new_password_id, so the field name and the layout
    // id do not match; search by the id when tracing this view.
    target.loginPasswordId = Utils.findRequiredViewAsType(source, R.id.new_password_id, "field 'loginPasswordId'", ClearEditTextView.class);
    target.loginPasswordShow = Utils.findRequiredViewAsType(source, R.id.new_password_show, "field 'loginPasswordShow'", CheckBox.class);
    target.confirmPasswordFrame = Utils.findRequiredViewAsType(source, R.id.confirm_password_frame, "field 'confirmPasswordFrame'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.change_btn_id, "field 'submitBtn'", Button.class);
    target.settingPasswordId = Utils.findRequiredViewAsType(source, R.id.setting_password_id, "field 'settingPasswordId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySetPasswordActivity target = this.target;
    // The target is copied to a local and then nulled, so a second unbind hits this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordFrame = null;
    target.loginPasswordId = null;
    target.loginPasswordShow = null;
    target.confirmPasswordFrame = null;
    target.submitBtn = null;
    target.settingPasswordId = null;
  }
}
