/*
 * Binds TaskRecordClassificationView's container field to the view with id
 * task_record_complication_ll and clears it again on unbind. The lookup throws when the id is
 * missing or is not a LinearLayout. A second unbind throws IllegalStateException because the first
 * one dropped the target reference.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class TaskRecordClassificationView_ViewBinding implements Unbinder {
  private TaskRecordClassificationView target;

  @UiThread
  public TaskRecordClassificationView_ViewBinding(TaskRecordClassificationView target,
      View source) {
    this.target = target;

    target.taskRecordComplicationLl = Utils.findRequiredViewAsType(source, R.id.task_record_complication_ll, "field 'taskRecordComplicationLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordClassificationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecordComplicationLl = null;
  }
}
