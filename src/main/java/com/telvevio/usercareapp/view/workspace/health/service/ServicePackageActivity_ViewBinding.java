/*
 * Links the four view fields of ServicePackageActivity to views looked up by id under a given
 * root, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class ServicePackageActivity_ViewBinding implements Unbinder {
  private ServicePackageActivity target;

  @UiThread
  public ServicePackageActivity_ViewBinding(ServicePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicePackageActivity_ViewBinding(ServicePackageActivity target, View source) {
    this.target = target;

    // Each lookup is required and cast to the given type; the quoted field name goes into the
    // error raised when a view is missing or has another type.
    target.servicePackageList = Utils.findRequiredViewAsType(source, R.id.service_package_list, "field 'servicePackageList'", ZrcListView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePackageActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's network callbacks see null views and return early.
    target.servicePackageList = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
  }
}
