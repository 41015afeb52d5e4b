/*
 * Binds a TaskRecordExposureInfoView to its inflated layout. The constructor looks up two child
 * views by id and stores them in the target's fields, and unbind clears those fields again. The
 * text field comes from task_record_drug_tv and the linear layout from task_record_drug_add_ll.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class TaskRecordExposureInfoView_ViewBinding implements Unbinder {
  private TaskRecordExposureInfoView target;

  @UiThread
  public TaskRecordExposureInfoView_ViewBinding(TaskRecordExposureInfoView target, View source) {
    this.target = target;

    target.taskRecordExposureTv = Utils.findRequiredViewAsType(source, R.id.task_record_drug_tv, "field 'taskRecordExposureTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordExposureAddLl = Utils.findRequiredViewAsType(source, R.id.task_record_drug_add_ll, "field 'taskRecordExposureAddLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordExposureInfoView target = this.target;
    // The first unbind sets target to null, so a second call throws; each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecordExposureTv = null;
    target.taskRecordExposureAddLl = null;
  }
}
