/*
 * Binds TaskRecordDrugInfoView's header row and list container by id from the inflated view, and
 * releases them on unbind.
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

public class TaskRecordDrugInfoView_ViewBinding implements Unbinder {
  private TaskRecordDrugInfoView target;

  @UiThread
  public TaskRecordDrugInfoView_ViewBinding(TaskRecordDrugInfoView target, View source) {
    this.target = target;

    // These are the same ids the disability and exposure views bind, because all three inflate
    // task_record_drug.
    target.taskRecordDrugTv = Utils.findRequiredViewAsType(source, R.id.task_record_drug_tv, "field 'taskRecordDrugTv'", ColumnInfoGxyBaseTextView.class);
    target.taskRecordDrugAddLl = Utils.findRequiredViewAsType(source, R.id.task_record_drug_add_ll, "field 'taskRecordDrugAddLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordDrugInfoView target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the header field null again, setViewInfo's guard skips all rendering after unbind.
    target.taskRecordDrugTv = null;
    target.taskRecordDrugAddLl = null;
  }
}
