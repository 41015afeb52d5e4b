/*
 * Connects TaskProjectTnbFragment's annotated view fields to the views of its inflated layout. The
 * constructor looks up each field's id under the given root view, checks the view against the
 * field's declared type, and assigns it directly to the fragment. The fields carry no access
 * modifier and this class is in the same package, which makes the direct assignment possible.
 * unbind reverses this by setting every field back to null and dropping the fragment reference; a
 * second call throws. The fragment's callbacks and setData test their view fields for null, and
 * after unbind those tests see null.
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
 * One instance serves one fragment and one view tree; after unbind it cannot be reused.
 */
public class TaskProjectTnbFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the fragment; unbind sets it to null, and that marks the
   * binding as spent.
   */
  private TaskProjectTnbFragment target;

  /**
   * Must run on the main thread, like any view lookup. It is meant to run right after the layout
   * is inflated, before any code reads the fields.
   */
  @UiThread
  public TaskProjectTnbFragment_ViewBinding(TaskProjectTnbFragment target, View source) {
    this.target = target;

    // Each lookup uses an id from the fragment's layout and the field's declared class. The quoted
    // text names the field in the error raised when that id is absent under source or its view has
    // another type, so a layout change that drops or retypes a view fails here rather than later
    // in setData.
    target.taskProjectTnbFromTv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_from_tv, "field 'taskProjectTnbFromTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbBaseBloodSugarTv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_base_blood_sugar_tv, "field 'taskProjectTnbBaseBloodSugarTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbBaseGlycosylatedHemoglobinTv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_base_glycosylated_hemoglobin_tv, "field 'taskProjectTnbBaseGlycosylatedHemoglobinTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbBaseAfterBloodSugarTv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_base_after_blood_sugar_tv, "field 'taskProjectTnbBaseAfterBloodSugarTv'", ColumnInfoGxyBaseTextView.class);
    // Assigned as a ScrollView, so the view with this id in the layout must be a ScrollView or a
    // subclass.
    target.followTableGxySignRoot = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_root, "field 'followTableGxySignRoot'", ScrollView.class);
    target.taskProjectTnbComplicationCb1Tv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_cb1_tv, "field 'taskProjectTnbComplicationCb1Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbComplicationCb2Tv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_cb2_tv, "field 'taskProjectTnbComplicationCb2Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbComplicationCb3Tv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_cb3_tv, "field 'taskProjectTnbComplicationCb3Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbComplicationCb4Tv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_cb4_tv, "field 'taskProjectTnbComplicationCb4Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbComplicationCb5Tv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_cb5_tv, "field 'taskProjectTnbComplicationCb5Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbComplicationCb6Tv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_cb6_tv, "field 'taskProjectTnbComplicationCb6Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbComplicationCb7Tv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_cb7_tv, "field 'taskProjectTnbComplicationCb7Tv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbComplicationCb7TimeTv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_cb7_time_tv, "field 'taskProjectTnbComplicationCb7TimeTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbComplicationRoot = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_complication_root, "field 'taskProjectTnbComplicationRoot'", ScrollView.class);
    target.taskProjectLifeWaySmokeTv = Utils.findRequiredViewAsType(source, R.id.task_project_life_way_smoke_tv, "field 'taskProjectLifeWaySmokeTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectLifeWaySmokeLeftTv = Utils.findRequiredViewAsType(source, R.id.task_project_life_way_smoke_left_tv, "field 'taskProjectLifeWaySmokeLeftTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectLifeWayDrinkTv = Utils.findRequiredViewAsType(source, R.id.task_project_life_way_drink_tv, "field 'taskProjectLifeWayDrinkTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectLifeWayDrinkLeftTv = Utils.findRequiredViewAsType(source, R.id.task_project_life_way_drink_left_tv, "field 'taskProjectLifeWayDrinkLeftTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectLifeWayRoot = Utils.findRequiredViewAsType(source, R.id.task_project_life_way_root, "field 'taskProjectLifeWayRoot'", ScrollView.class);
    target.taskProjectTnbDyingDateTv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_dying_date_tv, "field 'taskProjectTnbDyingDateTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbDyingReasonTv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_dying_reason_tv, "field 'taskProjectTnbDyingReasonTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectTnbDying = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_dying, "field 'taskProjectTnbDying'", LinearLayout.class);
    target.taskProjectTnbDyingRoot = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_dying_root, "field 'taskProjectTnbDyingRoot'", ScrollView.class);
    target.taskProjectDoctorDoctorTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_doctor_tv, "field 'taskProjectDoctorDoctorTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectDoctorDateTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_date_tv, "field 'taskProjectDoctorDateTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectManageGroupTv = Utils.findRequiredViewAsType(source, R.id.task_project_manage_group_tv, "field 'taskProjectManageGroupTv'", ColumnInfoGxyBaseTextView.class);
    target.taskProjectDoctorRoot = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_root, "field 'taskProjectDoctorRoot'", LinearLayout.class);
    // This field's name differs from its id, task_project_doctor_title_tv; the binding goes by the
    // id, so the field name can change without touching the layout.
    target.doctorTitleTv = Utils.findRequiredViewAsType(source, R.id.task_project_doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
    target.taskProjectTnbSv = Utils.findRequiredViewAsType(source, R.id.task_project_tnb_sv, "field 'taskProjectTnbSv'", ScrollView.class);
    target.errPageIv = Utils.findRequiredViewAsType(source, R.id.err_page_iv, "field 'errPageIv'", ImageView.class);
    target.errPageTv = Utils.findRequiredViewAsType(source, R.id.err_page_tv, "field 'errPageTv'", TextView.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkIv = Utils.findRequiredViewAsType(source, R.id.err_network_iv, "field 'errNetworkIv'", ImageView.class);
    target.errNetworkTv = Utils.findRequiredViewAsType(source, R.id.err_network_tv, "field 'errNetworkTv'", TextView.class);
    // Bound last; the fragment's request callbacks check this field to decide whether the views
    // can still be written.
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must call this version, or the fields
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the member is cleared, so the fields can still be reached below.
    TaskProjectTnbFragment target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means the binding no longer holds the fragment, whatever happens while
    // the fields are reset.
    this.target = null;

    // Every field set in the constructor is reset here. A field added to one list must be added to
    // the other, or it keeps pointing at a discarded view.
    target.taskProjectTnbFromTv = null;
    target.taskProjectTnbBaseBloodSugarTv = null;
    target.taskProjectTnbBaseGlycosylatedHemoglobinTv = null;
    target.taskProjectTnbBaseAfterBloodSugarTv = null;
    target.followTableGxySignRoot = null;
    target.taskProjectTnbComplicationCb1Tv = null;
    target.taskProjectTnbComplicationCb2Tv = null;
    target.taskProjectTnbComplicationCb3Tv = null;
    target.taskProjectTnbComplicationCb4Tv = null;
    target.taskProjectTnbComplicationCb5Tv = null;
    target.taskProjectTnbComplicationCb6Tv = null;
    target.taskProjectTnbComplicationCb7Tv = null;
    target.taskProjectTnbComplicationCb7TimeTv = null;
    target.taskProjectTnbComplicationRoot = null;
    target.taskProjectLifeWaySmokeTv = null;
    target.taskProjectLifeWaySmokeLeftTv = null;
    target.taskProjectLifeWayDrinkTv = null;
    target.taskProjectLifeWayDrinkLeftTv = null;
    target.taskProjectLifeWayRoot = null;
    target.taskProjectTnbDyingDateTv = null;
    target.taskProjectTnbDyingReasonTv = null;
    target.taskProjectTnbDying = null;
    target.taskProjectTnbDyingRoot = null;
    target.taskProjectDoctorDoctorTv = null;
    target.taskProjectDoctorDateTv = null;
    target.taskProjectManageGroupTv = null;
    target.taskProjectDoctorRoot = null;
    target.doctorTitleTv = null;
    target.taskProjectTnbSv = null;
    target.errPageIv = null;
    target.errPageTv = null;
    target.errPageRl = null;
    target.errNetworkIv = null;
    target.errNetworkTv = null;
    // After this line, the fragment's null check on errNetworkRl makes its callbacks return
    // without touching any view.
    target.errNetworkRl = null;
  }
}
