/*
 * Binds TaskRecordComplicationInfoView's two container fields from the source view and clears both
 * on unbind. Each lookup throws if its id is missing or is not a LinearLayout, so both ids must
 * exist in the inflated layout. Calling unbind twice throws IllegalStateException, since the first
 * call nulls the target reference.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class TaskRecordComplicationInfoView_ViewBinding implements Unbinder {
  private TaskRecordComplicationInfoView target;

  @UiThread
  public TaskRecordComplicationInfoView_ViewBinding(TaskRecordComplicationInfoView target,
      View source) {
    this.target = target;

    target.taskRecordComplicationLl = Utils.findRequiredViewAsType(source, R.id.task_record_complication_ll, "field 'taskRecordComplicationLl'", LinearLayout.class);
    target.taskRecordComplicationAddLl = Utils.findRequiredViewAsType(source, R.id.task_record_complication_add_ll, "field 'taskRecordComplicationAddLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordComplicationInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecordComplicationLl = null;
    target.taskRecordComplicationAddLl = null;
  }
}
