/*
 * Connects the ten report rows of DiagnoseReportActivity to its fields, looking each view up by id
 * under a root view, and clears them all on unbind. Six of the fields are ColumnInfoView rows that
 * show a label and a value. The other four are plain TextViews that hold the longer texts: the
 * preliminary result, the reason, the consultation result and the suggestion. Each lookup requires
 * its view to exist with that type, and the quoted field name is used in the error when it does
 * not.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoView;

public class DiagnoseReportActivity_ViewBinding implements Unbinder {
  private DiagnoseReportActivity target;

  @UiThread
  public DiagnoseReportActivity_ViewBinding(DiagnoseReportActivity target) {
    // Binding from the activity alone searches the whole window through its decor view, so any
    // view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiagnoseReportActivity_ViewBinding(DiagnoseReportActivity target, View source) {
    // The target is kept only so that unbind can reach it later.
    this.target = target;

    // The order of the lookups does not matter; each one is independent and fails on its own id.
    target.diagnoseReportApplyHospital = Utils.findRequiredViewAsType(source, R.id.diagnose_report_apply_hospital, "field 'diagnoseReportApplyHospital'", ColumnInfoView.class);
    target.diagnoseReportApplyDoctor = Utils.findRequiredViewAsType(source, R.id.diagnose_report_apply_doctor, "field 'diagnoseReportApplyDoctor'", ColumnInfoView.class);
    target.diagnoseReportApplyTime = Utils.findRequiredViewAsType(source, R.id.diagnose_report_apply_time, "field 'diagnoseReportApplyTime'", ColumnInfoView.class);
    target.diagnoseReportApplyResult = Utils.findRequiredViewAsType(source, R.id.diagnose_report_apply_result, "field 'diagnoseReportApplyResult'", TextView.class);
    target.diagnoseReportApplyReason = Utils.findRequiredViewAsType(source, R.id.diagnose_report_apply_reason, "field 'diagnoseReportApplyReason'", TextView.class);
    target.diagnoseReportApplyEmergency = Utils.findRequiredViewAsType(source, R.id.diagnose_report_apply_emergency, "field 'diagnoseReportApplyEmergency'", ColumnInfoView.class);
    target.diagnoseReportConDoctor = Utils.findRequiredViewAsType(source, R.id.diagnose_report_con_doctor, "field 'diagnoseReportConDoctor'", ColumnInfoView.class);
    target.diagnoseReportConResult = Utils.findRequiredViewAsType(source, R.id.diagnose_report_con_result, "field 'diagnoseReportConResult'", TextView.class);
    target.diagnoseReportConSuggest = Utils.findRequiredViewAsType(source, R.id.diagnose_report_con_suggest, "field 'diagnoseReportConSuggest'", TextView.class);
    target.diagnoseReportConNeedReferral = Utils.findRequiredViewAsType(source, R.id.diagnose_report_con_need_referral, "field 'diagnoseReportConNeedReferral'", ColumnInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseReportActivity target = this.target;
    // A second unbind throws, since the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views. After this, any call to setUpView on the activity
    // would fail with a null reference.
    target.diagnoseReportApplyHospital = null;
    target.diagnoseReportApplyDoctor = null;
    target.diagnoseReportApplyTime = null;
    target.diagnoseReportApplyResult = null;
    target.diagnoseReportApplyReason = null;
    target.diagnoseReportApplyEmergency = null;
    target.diagnoseReportConDoctor = null;
    target.diagnoseReportConResult = null;
    target.diagnoseReportConSuggest = null;
    target.diagnoseReportConNeedReferral = null;
  }
}
