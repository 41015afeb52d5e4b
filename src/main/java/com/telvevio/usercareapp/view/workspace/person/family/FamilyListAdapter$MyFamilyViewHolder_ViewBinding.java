/*
 * Looks up the thirteen views of one family list row and stores them in a MyFamilyViewHolder's
 * fields, then clears them again on unbind. Unlike the screen binding, it sets no click listeners;
 * the holder's constructor attaches those after binding. unbind may run once, and a second call
 * throws.
 */
package com.telvevio.usercareapp.view.workspace.person.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;

public class FamilyListAdapter$MyFamilyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as spent.
   */
  private FamilyListAdapter.MyFamilyViewHolder target;

  /**
   * A holder has no window, so the row's root view is passed in and every id is looked up inside
   * that view.
   */
  @UiThread
  public FamilyListAdapter$MyFamilyViewHolder_ViewBinding(FamilyListAdapter.MyFamilyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has the wrong class,
    // so the layout must contain all thirteen ids.
    target.myFamilyItemHead = Utils.findRequiredViewAsType(source, R.id.my_family_item_head, "field 'myFamilyItemHead'", CircleImageView.class);
    target.myFamilyItemRelation = Utils.findRequiredViewAsType(source, R.id.my_family_item_relation, "field 'myFamilyItemRelation'", TextView.class);
    target.myFamilyItemName = Utils.findRequiredViewAsType(source, R.id.my_family_item_name, "field 'myFamilyItemName'", TextView.class);
    target.taskSignResidentFileTopSex = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_sex, "field 'taskSignResidentFileTopSex'", ImageView.class);
    target.taskSignResidentFileTopAge = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_age, "field 'taskSignResidentFileTopAge'", TextView.class);
    target.myFamilyItemTeam = Utils.findRequiredViewAsType(source, R.id.my_family_item_team, "field 'myFamilyItemTeam'", TextView.class);
    target.myFamilyItemDoctor = Utils.findRequiredViewAsType(source, R.id.my_family_item_doctor, "field 'myFamilyItemDoctor'", TextView.class);
    target.myFamilyItemBloodPressureTag = Utils.findRequiredViewAsType(source, R.id.my_family_item_blood_pressure_tag, "field 'myFamilyItemBloodPressureTag'", ImageView.class);
    target.myFamilyItemBloodSugarTag = Utils.findRequiredViewAsType(source, R.id.my_family_item_blood_sugar_tag, "field 'myFamilyItemBloodSugarTag'", ImageView.class);
    // These four action areas are bound as plain View with no cast, so the layout may use any view
    // type for them.
    target.myFamilyItemBloodPressure = Utils.findRequiredView(source, R.id.my_family_item_blood_pressure, "field 'myFamilyItemBloodPressure'");
    target.myFamilyItemBloodSugar = Utils.findRequiredView(source, R.id.my_family_item_blood_sugar, "field 'myFamilyItemBloodSugar'");
    target.myFamilyItemInspection = Utils.findRequiredView(source, R.id.my_family_item_inspection, "field 'myFamilyItemInspection'");
    target.myFamilyItemServiceRecord = Utils.findRequiredView(source, R.id.my_family_item_service_record, "field 'myFamilyItemServiceRecord'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyListAdapter.MyFamilyViewHolder target = this.target;
    // Guards against a second unbind; this.target is cleared before the fields so the binding
    // reads as spent right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFamilyItemHead = null;
    target.myFamilyItemRelation = null;
    target.myFamilyItemName = null;
    target.taskSignResidentFileTopSex = null;
    target.taskSignResidentFileTopAge = null;
    target.myFamilyItemTeam = null;
    target.myFamilyItemDoctor = null;
    target.myFamilyItemBloodPressureTag = null;
    target.myFamilyItemBloodSugarTag = null;
    target.myFamilyItemBloodPressure = null;
    target.myFamilyItemBloodSugar = null;
    target.myFamilyItemInspection = null;
    target.myFamilyItemServiceRecord = null;
  }
}
