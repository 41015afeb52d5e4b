/*
 * Connects each annotated view field of HealthConditionActivity to its view in the layout and
 * later clears those fields. The constructor looks up every field by resource id under a root view
 * and stores the typed view on the target. unbind sets the same fields back to null and forgets
 * the target, so it works once per binding.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.zkk.view.rulerview.RulerView;

public class HealthConditionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. It is null only after the binding has been
   * released.
   */
  private HealthConditionActivity target;

  @UiThread
  public HealthConditionActivity_ViewBinding(HealthConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthConditionActivity_ViewBinding(HealthConditionActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the requested class. A layout change that drops or retypes one of these views
    // therefore fails as soon as the views are bound, not on a later click.
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    target.checkboxJkId = Utils.findRequiredViewAsType(source, R.id.checkbox_jk_id, "field 'checkboxJkId'", CheckBox.class);
    target.checkboxGxyId = Utils.findRequiredViewAsType(source, R.id.checkbox_gxy_id, "field 'checkboxGxyId'", CheckBox.class);
    target.checkboxTnbId = Utils.findRequiredViewAsType(source, R.id.checkbox_tnb_id, "field 'checkboxTnbId'", CheckBox.class);
    target.rbDiastolic = Utils.findRequiredViewAsType(source, R.id.rb_diastolic, "field 'rbDiastolic'", RadioButton.class);
    target.rbSystolic = Utils.findRequiredViewAsType(source, R.id.rb_systolic, "field 'rbSystolic'", RadioButton.class);
    target.rbHyperglycemia = Utils.findRequiredViewAsType(source, R.id.rb_hyperglycemia, "field 'rbHyperglycemia'", RadioButton.class);
    target.diastolicVauleTv = Utils.findRequiredViewAsType(source, R.id.diastolic_vaule_tv, "field 'diastolicVauleTv'", TextView.class);
    target.rulerDiastolic = Utils.findRequiredViewAsType(source, R.id.ruler_diastolic, "field 'rulerDiastolic'", RulerView.class);
    target.systolicVauleTv = Utils.findRequiredViewAsType(source, R.id.systolic_vaule_tv, "field 'systolicVauleTv'", TextView.class);
    target.rulerSystolic = Utils.findRequiredViewAsType(source, R.id.ruler_systolic, "field 'rulerSystolic'", RulerView.class);
    target.hyperglycemiaVauleTv = Utils.findRequiredViewAsType(source, R.id.hyperglycemia_vaule_tv, "field 'hyperglycemiaVauleTv'", TextView.class);
    target.rulerHyperglycemia = Utils.findRequiredViewAsType(source, R.id.ruler_hyperglycemia, "field 'rulerHyperglycemia'", RulerView.class);
    target.rbContent = Utils.findRequiredViewAsType(source, R.id.rb_content, "field 'rbContent'", RadioGroup.class);
    target.healthInfoDiastolicLl = Utils.findRequiredViewAsType(source, R.id.health_info_diastolic_ll, "field 'healthInfoDiastolicLl'", RelativeLayout.class);
    target.healthInfoSystolicLl = Utils.findRequiredViewAsType(source, R.id.health_info_systolic_ll, "field 'healthInfoSystolicLl'", RelativeLayout.class);
    target.healthInfoHyperglycemiaLl = Utils.findRequiredViewAsType(source, R.id.health_info_hyperglycemia_ll, "field 'healthInfoHyperglycemiaLl'", RelativeLayout.class);
    target.slideChooseTv = Utils.findRequiredViewAsType(source, R.id.slide_choose_tv, "field 'slideChooseTv'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthConditionActivity target = this.target;
    // A second call throws instead of passing silently, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released with the window. The activity must not
    // touch these fields after unbinding.
    target.toolbarDoTitle = null;
    target.checkboxJkId = null;
    target.checkboxGxyId = null;
    target.checkboxTnbId = null;
    target.rbDiastolic = null;
    target.rbSystolic = null;
    target.rbHyperglycemia = null;
    target.diastolicVauleTv = null;
    target.rulerDiastolic = null;
    target.systolicVauleTv = null;
    target.rulerSystolic = null;
    target.hyperglycemiaVauleTv = null;
    target.rulerHyperglycemia = null;
    target.rbContent = null;
    target.healthInfoDiastolicLl = null;
    target.healthInfoSystolicLl = null;
    target.healthInfoHyperglycemiaLl = null;
    target.slideChooseTv = null;
    target.llContent = null;
  }
}
