/*
 * Wires ModifyPasswordActivity's eight annotated fields to their views. Clicks on the change
 * button go to changePassword, and clicks on the forgot-password link go to goSettingPassword. The
 * two clickable views are also kept in fields of their own, so unbind can remove their listeners
 * after clearing the activity's references. Lookups throw when a required id is missing or has the
 * wrong type, and the message names the field and method involved.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity's own field is nulled
   * separately.
   */
  private View changeBtnView;

  private View settingPasswordView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.oldPasswordId = Utils.findRequiredViewAsType(source, R.id.old_password_id, "field 'oldPasswordId'", ClearEditTextView.class);
    target.oldPasswordShow = Utils.findRequiredViewAsType(source, R.id.old_password_show, "field 'oldPasswordShow'", CheckBox.class);
    target.newPasswordId = Utils.findRequiredViewAsType(source, R.id.new_password_id, "field 'newPasswordId'", ClearEditTextView.class);
    target.newPasswordShow = Utils.findRequiredViewAsType(source, R.id.new_password_show, "field 'newPasswordShow'", CheckBox.class);
    target.confirmPasswordId = Utils.findRequiredViewAsType(source, R.id.confirm_password_id, "field 'confirmPasswordId'", ClearEditTextView.class);
    target.confirmPasswordShow = Utils.findRequiredViewAsType(source, R.id.confirm_password_show, "field 'confirmPasswordShow'", CheckBox.class);
    // One view serves both the field and the click method, so it is fetched once with
    // findRequiredView and then cast to its type.
    view = Utils.findRequiredView(source, R.id.change_btn_id, "field 'changeBtnId' and method 'changePassword'");
    target.changeBtnId = Utils.castView(view, R.id.change_btn_id, "field 'changeBtnId'", Button.class);
    changeBtnView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores clicks that arrive too
    // close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_password_id, "field 'settingPasswordId' and method 'goSettingPassword'");
    target.settingPasswordId = Utils.castView(view, R.id.setting_password_id, "field 'settingPasswordId'", TextView.class);
    settingPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSettingPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Unbind is single-use: target is cleared right after this guard, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordId = null;
    target.oldPasswordShow = null;
    target.newPasswordId = null;
    target.newPasswordShow = null;
    target.confirmPasswordId = null;
    target.confirmPasswordShow = null;
    target.changeBtnId = null;
    target.settingPasswordId = null;

    // Listeners are detached through the retained views, because the activity's fields are already
    // null at this point.
    changeBtnView.setOnClickListener(null);
    changeBtnView = null;
    settingPasswordView.setOnClickListener(null);
    settingPasswordView = null;
  }
}
