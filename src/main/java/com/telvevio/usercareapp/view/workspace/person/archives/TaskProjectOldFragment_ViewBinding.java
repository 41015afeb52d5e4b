/*
 * Connects TaskProjectOldFragment's annotated view fields to a concrete inflated layout and later
 * disconnects them. The constructor looks up each view id in the source view, casts it to the
 * field's declared type, and assigns it to the fragment. unbind clears the stored fragment
 * reference and then nulls every one of those fields. The fragment's callbacks rely on that
 * nulling when they check errNetworkRl or taskProjectDoctorDoctorTv before touching views.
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
 * ButterKnife.bind(this, view) in the fragment's defaultView leads to this class, which holds the
 * fragment until unbind is called.
 */
public class TaskProjectOldFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private TaskProjectOldFragment target;

  /**
   * The source must be the inflated fragment layout, since every id below is looked up inside it.
   */
  @UiThread
  public TaskProjectOldFragment_ViewBinding(TaskProjectOldFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field description names the field in that error.
    target.taskProjectDoctorDoctorTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_doctor_tv, "field 'taskProjectDoctorDoctorTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectDoctorDateTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_date_tv, "field 'taskProjectDoctorDateTv'", ColumnInfoGxyBaseTextView.class);
    target.doctorTitleTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
    target.errPageIv = Utils.findRequiredViewAsType(source, R.id.err_page_iv, "field 'errPageIv'", ImageView.class);
    target.errPageTv = Utils.findRequiredViewAsType(source, R.id.err_page_tv, "field 'errPageTv'", TextView.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkIv = Utils.findRequiredViewAsType(source, R.id.err_network_iv, "field 'errNetworkIv'", ImageView.class);
    target.errNetworkTv = Utils.findRequiredViewAsType(source, R.id.err_network_tv, "field 'errNetworkTv'", TextView.class);
    // errNetworkRl is the field the fragment's callbacks test to see whether views are still
    // bound.
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.taskProjectOldLifeLiveTv = Utils.findRequiredViewAsType(source, R.id.task_project_old_life_live_tv, "field 'taskProjectOldLifeLiveTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldLifeSourceTv = Utils.findRequiredViewAsType(source, R.id.task_project_old_life_source_tv, "field 'taskProjectOldLifeSourceTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldLifeActivityList = Utils.findRequiredViewAsType(source, R.id.task_project_old_life_activity_list_tv, "field 'taskProjectOldLifeActivityList'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldLifeCareTv = Utils.findRequiredViewAsType(source, R.id.task_project_old_life_care_tv, "field 'taskProjectOldLifeCareTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldFamilyMyTv = Utils.findRequiredViewAsType(source, R.id.task_project_old_family_my_tv, "field 'taskProjectOldFamilyMyTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldFamilySpouseTv = Utils.findRequiredViewAsType(source, R.id.task_project_old_family_spouse_tv, "field 'taskProjectOldFamilySpouseTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldFamilyElderlyTv = Utils.findRequiredViewAsType(source, R.id.task_project_old_family_elderly_tv, "field 'taskProjectOldFamilyElderlyTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldFamilyChildTv = Utils.findRequiredViewAsType(source, R.id.task_project_old_family_child_tv, "field 'taskProjectOldFamilyChildTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldDisabilitiesList = Utils.findRequiredViewAsType(source, R.id.task_project_old_disabilities_list, "field 'taskProjectOldDisabilitiesList'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectOldDisabilitiesCardTv = Utils.findRequiredViewAsType(source, R.id.task_project_old_disabilities_card_tv, "field 'taskProjectOldDisabilitiesCardTv'", ColumnInfoGxyBaseTextView.class);
    // The disability root is bound here, but the fragment's shown code only declares it.
    target.taskProjectOldDisability = Utils.findRequiredViewAsType(source, R.id.task_project_old_disability, "field 'taskProjectOldDisability'", LinearLayout.class);
    target.taskProjectManageGroupTv = Utils.findRequiredViewAsType(source, R.id.task_project_manage_group_tv, "field 'taskProjectManageGroupTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectDoctorRoot = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_root, "field 'taskProjectDoctorRoot'", LinearLayout.class);
    // The last lookup; the set of fields here must match the fragment's @BindView list exactly.
    target.taskProjectGxySv = Utils.findRequiredViewAsType(source, R.id.task_project_gxy_sv, "field 'taskProjectGxySv'", ScrollView.class);
  }

  /**
   * Drops all view references so that late network callbacks can see that the views are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskProjectOldFragment target = this.target;
    // Unbinding is allowed once only, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Every bound field is nulled, including both views the fragment checks for null.
    target.taskProjectDoctorDoctorTv = null;
    target.taskProjectDoctorDateTv = null;
    target.doctorTitleTv = null;
    target.errPageIv = null;
    target.errPageTv = null;
    target.errPageRl = null;
    target.errNetworkIv = null;
    target.errNetworkTv = null;
    target.errNetworkRl = null;
    target.taskProjectOldLifeLiveTv = null;
    target.taskProjectOldLifeSourceTv = null;
    target.taskProjectOldLifeActivityList = null;
    target.taskProjectOldLifeCareTv = null;
    target.taskProjectOldFamilyMyTv = null;
    target.taskProjectOldFamilySpouseTv = null;
    target.taskProjectOldFamilyElderlyTv = null;
    target.taskProjectOldFamilyChildTv = null;
    target.taskProjectOldDisabilitiesList = null;
    target.taskProjectOldDisabilitiesCardTv = null;
    target.taskProjectOldDisability = null;
    target.taskProjectManageGroupTv = null;
    target.taskProjectDoctorRoot = null;
    target.taskProjectGxySv = null;
  }
}
