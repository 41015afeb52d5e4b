/*
 * Points the doctor view's text row field at the matching view in the inflated layout, and
 * releases that field on unbind.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableDoctorInfoView_ViewBinding implements Unbinder {
  private FollowTableDoctorInfoView target;

  @UiThread
  public FollowTableDoctorInfoView_ViewBinding(FollowTableDoctorInfoView target, View source) {
    this.target = target;

    // Throws IllegalStateException when the layout lacks this id or holds a different view type
    // there, so the layout must contain this row.
    target.followTableGxyDoctorTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_doctor_tv, "field 'followTableGxyDoctorTv'", ColumnInfoGxyBaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTableDoctorInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field means a repeated unbind reaches the check above and throws.
    this.target = null;

    target.followTableGxyDoctorTv = null;
  }
}
