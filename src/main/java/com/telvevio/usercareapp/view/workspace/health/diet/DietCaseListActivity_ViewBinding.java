/*
 * Assigns DietCaseListActivity's four view fields from a view hierarchy and clears them on unbind.
 * The one-argument constructor searches the activity's window decor view. The two-argument form
 * takes any root view. Each lookup fails with an exception naming the field if the id is missing
 * or the view has the wrong type. After unbind, nullRl is null, which the activity's load
 * callbacks check before updating the UI.
 */
package com.telvevio.usercareapp.view.workspace.health.diet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class DietCaseListActivity_ViewBinding implements Unbinder {
  private DietCaseListActivity target;

  @UiThread
  public DietCaseListActivity_ViewBinding(DietCaseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DietCaseListActivity_ViewBinding(DietCaseListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", RecyclerView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DietCaseListActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
  }
}
