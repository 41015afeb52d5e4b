/*
 * Finds TaskRecordEnvironmentView's five rows by id in the inflated task_record_environment
 * layout, assigns them to the view's fields, and clears them on unbind.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class TaskRecordEnvironmentView_ViewBinding implements Unbinder {
  private TaskRecordEnvironmentView target;

  @UiThread
  public TaskRecordEnvironmentView_ViewBinding(TaskRecordEnvironmentView target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class throws an
    // exception naming the field, so the layout must contain all five rows as
    // ColumnInfoGxyBaseTextView.
    target.taskRecordEnvironmentKitchenTv = Utils.findRequiredViewAsType(source, R.id.task_record_environment_kitchen_tv, "field 'taskRecordEnvironmentKitchenTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordEnvironmentFuelTv = Utils.findRequiredViewAsType(source, R.id.task_record_environment_fuel_tv, "field 'taskRecordEnvironmentFuelTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordEnvironmentDrinkTv = Utils.findRequiredViewAsType(source, R.id.task_record_environment_drink_tv, "field 'taskRecordEnvironmentDrinkTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordEnvironmentTolitTv = Utils.findRequiredViewAsType(source, R.id.task_record_environment_tolit_tv, "field 'taskRecordEnvironmentTolitTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordEnvironmentLivestockTv = Utils.findRequiredViewAsType(source, R.id.task_record_environment_livestock_tv, "field 'taskRecordEnvironmentLivestockTv'", ColumnInfoGxyBaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordEnvironmentView target = this.target;
    // The target reference is nulled after the first unbind, so calling unbind twice throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the kitchen field is null, so setViewInfo's guard skips every row rather than
    // writing to released views.
    target.taskRecordEnvironmentKitchenTv = null;
    target.taskRecordEnvironmentFuelTv = null;
    target.taskRecordEnvironmentDrinkTv = null;
    target.taskRecordEnvironmentTolitTv = null;
    target.taskRecordEnvironmentLivestockTv = null;
  }
}
