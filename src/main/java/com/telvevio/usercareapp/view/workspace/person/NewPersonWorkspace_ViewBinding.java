/*
 * Gives NewPersonWorkspace its views using ButterKnife, and clears them again. The constructor
 * looks up fifteen views by resource id in the given root view and stores each one in a field of
 * the target. unbind() later sets every one of those fields back to null. The binding keeps its
 * own reference to the target, and unbind() uses that reference to detect a second call, so the
 * binding can be released only once.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.BigButtonWithImg;
import com.telvevio.usercareapp.common.ColumnInfoTextView;

public class NewPersonWorkspace_ViewBinding implements Unbinder {
  /**
   * Holds the workspace whose fields this binding fills. It is set to null by unbind(), and a null
   * value here is what marks the binding as already cleared.
   */
  private NewPersonWorkspace target;

  /**
   * Each findRequiredViewAsType call throws if its id is missing from source or the view there is
   * not the expected class. The layout must therefore contain all fifteen ids with matching types.
   * The quoted field name is used only in that error message.
   */
  @UiThread
  public NewPersonWorkspace_ViewBinding(NewPersonWorkspace target, View source) {
    this.target = target;

    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", ImageView.class);
    target.personCenterTopIvId = Utils.findRequiredViewAsType(source, R.id.person_center_top_iv_id, "field 'personCenterTopIvId'", CircleImageView.class);
    target.personCenterTopStatusId = Utils.findRequiredViewAsType(source, R.id.person_center_top_status, "field 'personCenterTopStatusId'", TextView.class);
    target.personCenterTopGoId = Utils.findRequiredViewAsType(source, R.id.person_center_top_go, "field 'personCenterTopGoId'", TextView.class);
    target.personCenterTopNameId = Utils.findRequiredViewAsType(source, R.id.person_center_top_name_id, "field 'personCenterTopNameId'", TextView.class);
    target.personCenterTopLogin = Utils.findRequiredViewAsType(source, R.id.person_center_top_login, "field 'personCenterTopLogin'", TextView.class);
    target.personCenterTop = Utils.findRequiredViewAsType(source, R.id.person_center_top, "field 'personCenterTop'", RelativeLayout.class);
    target.myPersonCenterButtonHealth = Utils.findRequiredViewAsType(source, R.id.my_person_center_button_health, "field 'myPersonCenterButtonHealth'", BigButtonWithImg.class);
    target.myPersonCenterButtonServicePackage = Utils.findRequiredViewAsType(source, R.id.my_person_center_button_service_package, "field 'myPersonCenterButtonServicePackage'", BigButtonWithImg.class);
    target.myPersonCenterButtonServiceRecord = Utils.findRequiredViewAsType(source, R.id.my_person_center_button_service_record, "field 'myPersonCenterButtonServiceRecord'", BigButtonWithImg.class);
    target.myPersonCenterButtonInspectionRecord = Utils.findRequiredViewAsType(source, R.id.my_person_center_button_inspection_record, "field 'myPersonCenterButtonInspectionRecord'", BigButtonWithImg.class);
    target.personCenterOptionDevice = Utils.findRequiredViewAsType(source, R.id.person_center_option_device, "field 'personCenterOptionDevice'", ColumnInfoTextView.class);
    target.personCenterOptionAbout = Utils.findRequiredViewAsType(source, R.id.person_center_option_about, "field 'personCenterOptionAbout'", ColumnInfoTextView.class);
    target.mPhoneOptionView = Utils.findRequiredViewAsType(source, R.id.person_center_option_phone, "field 'mPhoneOptionView'", ColumnInfoTextView.class);
    target.personCenterTaskRecord = Utils.findRequiredViewAsType(source, R.id.person_center_task_record, "field 'personCenterTaskRecord'", ColumnInfoTextView.class);
  }

  /**
   * Callers must invoke this once, on the UI thread. A second call finds the stored target already
   * null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewPersonWorkspace target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any repeat call fails at the check
    // above instead of clearing the views again.
    this.target = null;

    // Nulling every bound field stops the workspace from holding on to views after its layout is
    // gone.
    target.toolbarDoTitle = null;
    target.personCenterTopIvId = null;
    target.personCenterTopStatusId = null;
    target.personCenterTopGoId = null;
    target.personCenterTopNameId = null;
    target.personCenterTopLogin = null;
    target.personCenterTop = null;
    target.myPersonCenterButtonHealth = null;
    target.myPersonCenterButtonServicePackage = null;
    target.myPersonCenterButtonServiceRecord = null;
    target.myPersonCenterButtonInspectionRecord = null;
    target.personCenterOptionDevice = null;
    target.personCenterOptionAbout = null;
    target.mPhoneOptionView = null;
    target.personCenterTaskRecord = null;
  }
}
