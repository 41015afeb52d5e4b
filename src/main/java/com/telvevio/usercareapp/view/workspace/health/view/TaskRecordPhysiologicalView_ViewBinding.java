/*
 * Looks up the height and weight rows of TaskRecordPhysiologicalView by id under a root view and
 * stores them in its fields. unbind nulls both fields again so the view no longer holds them. The
 * quoted field names are used in the error raised when a required view is missing.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class TaskRecordPhysiologicalView_ViewBinding implements Unbinder {
  private TaskRecordPhysiologicalView target;

  @UiThread
  public TaskRecordPhysiologicalView_ViewBinding(TaskRecordPhysiologicalView target, View source) {
    this.target = target;

    target.taskRecordPhysiologicalSgTv = Utils.findRequiredViewAsType(source, R.id.task_record_physiological_sg_tv, "field 'taskRecordPhysiologicalSgTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordPhysiologicalTzTv = Utils.findRequiredViewAsType(source, R.id.task_record_physiological_tz_tv, "field 'taskRecordPhysiologicalTzTv'", ColumnInfoGxyBaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordPhysiologicalView target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecordPhysiologicalSgTv = null;
    target.taskRecordPhysiologicalTzTv = null;
  }
}
