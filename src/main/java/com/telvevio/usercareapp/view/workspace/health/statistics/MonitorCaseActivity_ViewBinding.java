/*
 * Connects MonitorCaseActivity's twelve @BindView fields to their views and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under the given root and casts the view to the field's type, throwing if a view is
 * missing or has another type. unbind nulls the fields so the activity no longer holds its views,
 * and it may run only once.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class MonitorCaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second call is detected.
   */
  private MonitorCaseActivity target;

  @UiThread
  public MonitorCaseActivity_ViewBinding(MonitorCaseActivity target) {
    // The whole window is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorCaseActivity_ViewBinding(MonitorCaseActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message if the lookup fails.
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tvDateRange'", TextView.class);
    target.tvBloodSugarLabel = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_label, "field 'tvBloodSugarLabel'", TextView.class);
    target.tvBloodPressureLabel = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_label, "field 'tvBloodPressureLabel'", TextView.class);
    target.tvBloodSugarTarget = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_target, "field 'tvBloodSugarTarget'", TextView.class);
    target.tvBloodPressureTarget = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_target, "field 'tvBloodPressureTarget'", TextView.class);
    target.tvBloodPressureTitle = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_title, "field 'tvBloodPressureTitle'", TextView.class);
    target.tvBloodPressureRate = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_rate, "field 'tvBloodPressureRate'", TextView.class);
    target.tvBloodPressureRemark = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_remark, "field 'tvBloodPressureRemark'", TextView.class);
    target.tvBloodSugarTitle = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_title, "field 'tvBloodSugarTitle'", TextView.class);
    target.tvBloodSugarRate = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_rate, "field 'tvBloodSugarRate'", TextView.class);
    target.tvBloodSugarRemark = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_remark, "field 'tvBloodSugarRemark'", TextView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorCaseActivity target = this.target;
    // Because target is cleared first, a repeated unbind finds null and throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateRange = null;
    target.tvBloodSugarLabel = null;
    target.tvBloodPressureLabel = null;
    target.tvBloodSugarTarget = null;
    target.tvBloodPressureTarget = null;
    target.tvBloodPressureTitle = null;
    target.tvBloodPressureRate = null;
    target.tvBloodPressureRemark = null;
    target.tvBloodSugarTitle = null;
    target.tvBloodSugarRate = null;
    target.tvBloodSugarRemark = null;
    target.btnRecord = null;
  }
}
