/*
 * Binds DepartMentInfoActivity's four view fields from a source view, by default the window's
 * decor view, and throws if a required id is missing or has the wrong type. There are no click
 * bindings, so unbind only sets the fields to null. A second unbind throws IllegalStateException.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class DepartMentInfoActivity_ViewBinding implements Unbinder {
  private DepartMentInfoActivity target;

  @UiThread
  public DepartMentInfoActivity_ViewBinding(DepartMentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartMentInfoActivity_ViewBinding(DepartMentInfoActivity target, View source) {
    this.target = target;

    target.communityDepartmentTitleTv = Utils.findRequiredViewAsType(source, R.id.community_department_title_tv, "field 'communityDepartmentTitleTv'", TextView.class);
    target.communityDepartmentInfoTv = Utils.findRequiredViewAsType(source, R.id.community_department_info_tv, "field 'communityDepartmentInfoTv'", TextView.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartMentInfoActivity target = this.target;
    // Clearing target marks this binding as used; the null fields it leaves behind are what the
    // activity's callbacks check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communityDepartmentTitleTv = null;
    target.communityDepartmentInfoTv = null;
    target.errPageRl = null;
    target.errNetworkRl = null;
  }
}
