/*
 * Connects a TaskRecordFamilyView to its inflated layout by looking up four text views by id and
 * storing them in the view's fields. unbind clears those fields again. Each lookup is required: a
 * missing id or a view of another type throws during construction. After a successful constructor
 * all four fields are non-null, which TaskRecordFamilyView relies on when it null-checks only the
 * father view.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class TaskRecordFamilyView_ViewBinding implements Unbinder {
  private TaskRecordFamilyView target;

  @UiThread
  public TaskRecordFamilyView_ViewBinding(TaskRecordFamilyView target, View source) {
    this.target = target;

    target.taskRecordNewFamilyFatherNullTv = Utils.findRequiredViewAsType(source, R.id.task_record_new_family_father_null_tv, "field 'taskRecordNewFamilyFatherNullTv'", TextView.class);
    target.taskRecordNewFamilyMotherNullTv = Utils.findRequiredViewAsType(source, R.id.task_record_new_family_mother_null_tv, "field 'taskRecordNewFamilyMotherNullTv'", TextView.class);
    target.taskRecordNewFamilyBroNullTv = Utils.findRequiredViewAsType(source, R.id.task_record_new_family_bro_null_tv, "field 'taskRecordNewFamilyBroNullTv'", TextView.class);
    target.taskRecordNewFamilySonNullTv = Utils.findRequiredViewAsType(source, R.id.task_record_new_family_son_null_tv, "field 'taskRecordNewFamilySonNullTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordFamilyView target = this.target;
    // The first unbind nulls target, so clearing a second time throws instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecordNewFamilyFatherNullTv = null;
    target.taskRecordNewFamilyMotherNullTv = null;
    target.taskRecordNewFamilyBroNullTv = null;
    target.taskRecordNewFamilySonNullTv = null;
  }
}
