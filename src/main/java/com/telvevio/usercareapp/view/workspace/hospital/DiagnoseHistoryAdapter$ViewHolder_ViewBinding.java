/*
 * Finds the doctor-name and time text views by id under an item's root view and stores them in a
 * DiagnoseHistoryAdapter ViewHolder. unbind clears both fields, and it throws if it is called a
 * second time, after the holder reference has already been dropped.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class DiagnoseHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiagnoseHistoryAdapter.ViewHolder target;

  @UiThread
  public DiagnoseHistoryAdapter$ViewHolder_ViewBinding(DiagnoseHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.diagnoseDoctorName = Utils.findRequiredViewAsType(source, R.id.diagnose_doctor_name, "field 'diagnoseDoctorName'", TextView.class);
    target.diagnoseTime = Utils.findRequiredViewAsType(source, R.id.diagnose_time, "field 'diagnoseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnoseDoctorName = null;
    target.diagnoseTime = null;
  }
}
