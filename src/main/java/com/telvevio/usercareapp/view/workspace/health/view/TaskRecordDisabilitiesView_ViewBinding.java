/*
 * Connects TaskRecordDisabilitiesView to its inflated layout by looking up its two views by id and
 * assigning them to the view's package-visible fields, then clears them again on unbind.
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

public class TaskRecordDisabilitiesView_ViewBinding implements Unbinder {
  private TaskRecordDisabilitiesView target;

  @UiThread
  public TaskRecordDisabilitiesView_ViewBinding(TaskRecordDisabilitiesView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source, so a layout without these ids cannot bind silently.
    target.taskRecordDisabilitiesTv = Utils.findRequiredViewAsType(source, R.id.task_record_drug_tv, "field 'taskRecordDisabilitiesTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordDisabilitiesAddLl = Utils.findRequiredViewAsType(source, R.id.task_record_drug_add_ll, "field 'taskRecordDisabilitiesAddLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordDisabilitiesView target = this.target;
    // Guards against a second unbind: the target reference is dropped after the first call, so a
    // repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the target's render methods take their null-check path and skip
    // drawing after unbind.
    target.taskRecordDisabilitiesTv = null;
    target.taskRecordDisabilitiesAddLl = null;
  }
}
