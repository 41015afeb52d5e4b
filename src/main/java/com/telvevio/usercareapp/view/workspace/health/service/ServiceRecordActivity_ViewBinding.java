/*
 * Assigns each view that ServiceRecordActivity marks with @BindView to its field by resource id,
 * and sets those fields back to null on unbind. The one-argument constructor searches the
 * activity's window decor view. Every lookup is required, so a missing view or one of the wrong
 * type fails at bind time instead of leaving a null field.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class ServiceRecordActivity_ViewBinding implements Unbinder {
  private ServiceRecordActivity target;

  @UiThread
  public ServiceRecordActivity_ViewBinding(ServiceRecordActivity target) {
    // Using the decor view as root lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceRecordActivity_ViewBinding(ServiceRecordActivity target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so a layout change to a view's class must be
    // matched in the field.
    target.imgTurnLeft = Utils.findRequiredViewAsType(source, R.id.img_turn_left, "field 'imgTurnLeft'", ImageView.class);
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.date_label, "field 'dateLabel'", TextView.class);
    target.imgTurnRight = Utils.findRequiredViewAsType(source, R.id.img_turn_right, "field 'imgTurnRight'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ZrcListView.class);
    target.listNullRlId = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'listNullRlId'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.serviceRecordBgLine = Utils.findRequiredViewAsType(source, R.id.service_record_bg_line, "field 'serviceRecordBgLine'", RelativeLayout.class);
    target.serviceRecordMonthTv = Utils.findRequiredViewAsType(source, R.id.service_record_month_tv, "field 'serviceRecordMonthTv'", TextView.class);
    target.serviceRecordMonthRl = Utils.findRequiredViewAsType(source, R.id.service_record_month_rl, "field 'serviceRecordMonthRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceRecordActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's callbacks check errNetworkRl for null, so nulling these fields makes late
    // network answers stop there.
    target.imgTurnLeft = null;
    target.dateLabel = null;
    target.imgTurnRight = null;
    target.list = null;
    target.listNullRlId = null;
    target.errPageRl = null;
    target.errNetworkRl = null;
    target.serviceRecordBgLine = null;
    target.serviceRecordMonthTv = null;
    target.serviceRecordMonthRl = null;
  }
}
