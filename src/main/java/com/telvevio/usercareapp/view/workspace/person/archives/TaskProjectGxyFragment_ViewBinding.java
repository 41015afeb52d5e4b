/*
 * Connects the fragment's annotated view fields to views in an inflated layout, and later detaches
 * them. The constructor looks up each id in the source view and assigns the result to the matching
 * fragment field. unbind then sets those same fields to null and forgets the target. Each binding
 * can be unbound only once, and after that the fragment's views stay null until a new binding is
 * made.
 */
package com.telvevio.usercareapp.view.workspace.person.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

/**
 * Implements Unbinder, so the fragment can keep it as the handle that ButterKnife.bind returns and
 * release it in onDestroyView.
 */
public class TaskProjectGxyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, which marks this binding as used up.
   */
  private TaskProjectGxyFragment target;

  /**
   * Must run on the UI thread, as the annotation states. Each lookup searches source for the id
   * and checks the view's class. A missing view, or one of another class, makes
   * findRequiredViewAsType throw, and the quoted field description is used in the error message.
   */
  @UiThread
  public TaskProjectGxyFragment_ViewBinding(TaskProjectGxyFragment target, View source) {
    this.target = target;

    // The fragment's request callbacks test errNetworkRl and followTableGxySignSgTv for null to
    // tell whether the views are still attached, so these assignments are what make those checks
    // pass.
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.followTableGxySignSgTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_sg_tv, "field 'followTableGxySignSgTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxySignTzTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_tz_tv, "field 'followTableGxySignTzTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxySignBmiTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_bmi_tv, "field 'followTableGxySignBmiTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxySignBmiaTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_bmia_tv, "field 'followTableGxySignBmiaTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxySignXyTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_xy_tv, "field 'followTableGxySignXyTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxySignXylTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_xyl_tv, "field 'followTableGxySignXylTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxySignRoot = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_root, "field 'followTableGxySignRoot'", LinearLayout.class);
    target.taskProjectGxyUseMedicationTv = Utils.findRequiredViewAsType(source, R.id.task_project_gxy_use_medication_tv, "field 'taskProjectGxyUseMedicationTv'", ColumnInfoGxyBaseTextView.class);
    // Containers to which the fragment appends inflated rows for risk factors, target organs and
    // complications; binding them here lets those rows be added after the data arrives.
    target.taskProjectRiskFactorList = Utils.findRequiredViewAsType(source, R.id.task_project_risk_factor_list, "field 'taskProjectRiskFactorList'", LinearLayout.class);
    target.taskProjectGxyTargetOrganList = Utils.findRequiredViewAsType(source, R.id.task_project_gxy_target_organ_list, "field 'taskProjectGxyTargetOrganList'", LinearLayout.class);
    target.taskProjectGxyTargetOrganRoot = Utils.findRequiredViewAsType(source, R.id.task_project_gxy_target_organ_root, "field 'taskProjectGxyTargetOrganRoot'", ScrollView.class);
    target.taskProjectGxyComplicationLl = Utils.findRequiredViewAsType(source, R.id.task_project_gxy_complication_ll, "field 'taskProjectGxyComplicationLl'", LinearLayout.class);
    target.taskProjectGxyComplicationRoot = Utils.findRequiredViewAsType(source, R.id.task_project_gxy_complication_root, "field 'taskProjectGxyComplicationRoot'", ScrollView.class);
    target.taskProjectDangerousLevelTvId = Utils.findRequiredViewAsType(source, R.id.task_project_dangerous_level_tv_id, "field 'taskProjectDangerousLevelTvId'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectDoctorDoctorTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_doctor_tv, "field 'taskProjectDoctorDoctorTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectManageGroupTv = Utils.findRequiredViewAsType(source, R.id.task_project_manage_group_tv, "field 'taskProjectManageGroupTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectDoctorDateTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_date_tv, "field 'taskProjectDoctorDateTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectDoctorRoot = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_root, "field 'taskProjectDoctorRoot'", LinearLayout.class);
    target.taskProjectGxySv = Utils.findRequiredViewAsType(source, R.id.task_project_gxy_sv, "field 'taskProjectGxySv'", ScrollView.class);
    target.errPageIv = Utils.findRequiredViewAsType(source, R.id.err_page_iv, "field 'errPageIv'", ImageView.class);
    target.errPageTv = Utils.findRequiredViewAsType(source, R.id.err_page_tv, "field 'errPageTv'", TextView.class);
    target.errNetworkIv = Utils.findRequiredViewAsType(source, R.id.err_network_iv, "field 'errNetworkIv'", ImageView.class);
    target.errNetworkTv = Utils.findRequiredViewAsType(source, R.id.err_network_tv, "field 'errNetworkTv'", TextView.class);
    target.taskProjectRiskFactorTv = Utils.findRequiredViewAsType(source, R.id.task_project_risk_factor_tv, "field 'taskProjectRiskFactorTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTargetOrganTv = Utils.findRequiredViewAsType(source, R.id.task_project_target_organ_tv, "field 'taskProjectTargetOrganTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectGxyComplicationTv = Utils.findRequiredViewAsType(source, R.id.task_project_gxy_complication_tv, "field 'taskProjectGxyComplicationTv'", ColumnInfoGxyBaseTextView.class);
    // The last lookup; if any lookup throws, the remaining fields of the fragment stay unassigned.
    target.taskProjectDoctorTitleTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_title_tv, "field 'taskProjectDoctorTitleTv'", TextView.class);
  }

  /**
   * Reads the target into a local, clears the field, then nulls every view field the constructor
   * set, in the same order.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskProjectGxyFragment target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the check above rejects any later call on this binding.
    this.target = null;

    // After these assignments the fragment holds no reference to the destroyed view tree, and its
    // pending callbacks see null fields and return early.
    target.errPageRl = null;
    target.errNetworkRl = null;
    target.followTableGxySignSgTv = null;
    target.followTableGxySignTzTv = null;
    target.followTableGxySignBmiTv = null;
    target.followTableGxySignBmiaTv = null;
    target.followTableGxySignXyTv = null;
    target.followTableGxySignXylTv = null;
    target.followTableGxySignRoot = null;
    target.taskProjectGxyUseMedicationTv = null;
    target.taskProjectRiskFactorList = null;
    target.taskProjectGxyTargetOrganList = null;
    target.taskProjectGxyTargetOrganRoot = null;
    target.taskProjectGxyComplicationLl = null;
    target.taskProjectGxyComplicationRoot = null;
    target.taskProjectDangerousLevelTvId = null;
    target.taskProjectDoctorDoctorTv = null;
    target.taskProjectManageGroupTv = null;
    target.taskProjectDoctorDateTv = null;
    target.taskProjectDoctorRoot = null;
    target.taskProjectGxySv = null;
    target.errPageIv = null;
    target.errPageTv = null;
    target.errNetworkIv = null;
    target.errNetworkTv = null;
    target.taskProjectRiskFactorTv = null;
    target.taskProjectTargetOrganTv = null;
    target.taskProjectGxyComplicationTv = null;
    target.taskProjectDoctorTitleTv = null;
  }
}
