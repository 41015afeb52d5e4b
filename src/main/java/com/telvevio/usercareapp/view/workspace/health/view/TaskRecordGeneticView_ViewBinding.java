/*
 * Connects a TaskRecordGeneticView to its layout. The constructor fetches the
 * ColumnInfoGxyBaseTextView and the content TextView by id into the view's fields, throwing if
 * either is missing or of the wrong type. unbind sets both fields back to null.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class TaskRecordGeneticView_ViewBinding implements Unbinder {
  private TaskRecordGeneticView target;

  @UiThread
  public TaskRecordGeneticView_ViewBinding(TaskRecordGeneticView target, View source) {
    this.target = target;

    target.taskRecordGeneticTv = Utils.findRequiredViewAsType(source, R.id.task_record_genetic_tv, "field 'taskRecordGeneticTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordGeneticContentTv = Utils.findRequiredViewAsType(source, R.id.task_record_genetic_content_tv, "field 'taskRecordGeneticContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordGeneticView target = this.target;
    // unbind may run only once; a repeat call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecordGeneticTv = null;
    target.taskRecordGeneticContentTv = null;
  }
}
