/*
 * ButterKnife binding for TaskRecordHistoryView, found by its class name when setupView calls
 * ButterKnife.bind. The constructor fills every @BindView field from the inflated layout, and
 * unbind clears them again. Between the two calls the target's view fields are usable; before and
 * after, they are null.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseLinesTextView;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

/**
 * Implements Unbinder, so the object ButterKnife.bind returns can later release the target's view
 * references.
 */
public class TaskRecordHistoryView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks this binding as already released.
   */
  private TaskRecordHistoryView target;

  /**
   * Must run on the UI thread with the layout already inflated, since each field is read directly
   * from the source view tree.
   */
  @UiThread
  public TaskRecordHistoryView_ViewBinding(TaskRecordHistoryView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the expected
    // type, naming the field in the message, so a layout mismatch fails at bind time rather than
    // later on use.
    target.taskRecordHistoryDiseaseNullTv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease_null_tv, "field 'taskRecordHistoryDiseaseNullTv'", TextView.class);
    target.taskRecordHistoryDisease1Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease1_tv, "field 'taskRecordHistoryDisease1Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryDisease5Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease5_tv, "field 'taskRecordHistoryDisease5Tv'", ColumnInfoGxyBaseLinesTextView.class);
    target.taskRecordHistoryDisease6Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease6_tv, "field 'taskRecordHistoryDisease6Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryOperationNullTv = Utils.findRequiredViewAsType(source, R.id.task_record_history_operation_null_tv, "field 'taskRecordHistoryOperationNullTv'", TextView.class);
    target.taskRecordHistoryOperationAddLl = Utils.findRequiredViewAsType(source, R.id.task_record_history_operation_add_ll, "field 'taskRecordHistoryOperationAddLl'", LinearLayout.class);
    target.taskRecordHistoryTraumaNullTv = Utils.findRequiredViewAsType(source, R.id.task_record_history_trauma_null_tv, "field 'taskRecordHistoryTraumaNullTv'", TextView.class);
    target.taskRecordHistoryTraumaAddLl = Utils.findRequiredViewAsType(source, R.id.task_record_history_trauma_add_ll, "field 'taskRecordHistoryTraumaAddLl'", LinearLayout.class);
    target.taskRecordHistoryBloodNullTv = Utils.findRequiredViewAsType(source, R.id.task_record_history_blood_null_tv, "field 'taskRecordHistoryBloodNullTv'", TextView.class);
    target.taskRecordHistoryBloodAddLl = Utils.findRequiredViewAsType(source, R.id.task_record_history_blood_add_ll, "field 'taskRecordHistoryBloodAddLl'", LinearLayout.class);
    target.taskRecordHistoryDisease2Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease2_tv, "field 'taskRecordHistoryDisease2Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryDisease3Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease3_tv, "field 'taskRecordHistoryDisease3Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryDisease4Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease4_tv, "field 'taskRecordHistoryDisease4Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryDisease7Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease7_tv, "field 'taskRecordHistoryDisease7Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryDisease8Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease8_tv, "field 'taskRecordHistoryDisease8Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryDisease9Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease9_tv, "field 'taskRecordHistoryDisease9Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryDisease10Tv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease10_tv, "field 'taskRecordHistoryDisease10Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordHistoryDisease12AddLl = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease12_add_ll, "field 'taskRecordHistoryDisease12AddLl'", LinearLayout.class);
    target.taskRecordHistoryDisease13AddLl = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease13_add_ll, "field 'taskRecordHistoryDisease13AddLl'", LinearLayout.class);
    target.taskRecordHistoryDiseaseLabelTv = Utils.findRequiredViewAsType(source, R.id.task_record_history_disease_label_tv, "field 'taskRecordHistoryDiseaseLabelTv'", ColumnInfoGxyBaseTextView.class);
  }

  /**
   * Subclasses overriding this must call super so that these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskRecordHistoryView target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding itself no longer
    // keeps the target reachable.
    this.target = null;

    // Once these are null, the null check at the top of setViewInfo makes later setContent calls
    // do nothing.
    target.taskRecordHistoryDiseaseNullTv = null;
    target.taskRecordHistoryDisease1Tv = null;
    target.taskRecordHistoryDisease5Tv = null;
    target.taskRecordHistoryDisease6Tv = null;
    target.taskRecordHistoryOperationNullTv = null;
    target.taskRecordHistoryOperationAddLl = null;
    target.taskRecordHistoryTraumaNullTv = null;
    target.taskRecordHistoryTraumaAddLl = null;
    target.taskRecordHistoryBloodNullTv = null;
    target.taskRecordHistoryBloodAddLl = null;
    target.taskRecordHistoryDisease2Tv = null;
    target.taskRecordHistoryDisease3Tv = null;
    target.taskRecordHistoryDisease4Tv = null;
    target.taskRecordHistoryDisease7Tv = null;
    target.taskRecordHistoryDisease8Tv = null;
    target.taskRecordHistoryDisease9Tv = null;
    target.taskRecordHistoryDisease10Tv = null;
    target.taskRecordHistoryDisease12AddLl = null;
    target.taskRecordHistoryDisease13AddLl = null;
    target.taskRecordHistoryDiseaseLabelTv = null;
  }
}
