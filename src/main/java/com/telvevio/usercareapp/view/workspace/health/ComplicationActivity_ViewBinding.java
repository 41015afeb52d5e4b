/*
 * Connects ComplicationActivity's recycler view and its three state containers to the layout, then
 * clears them again in unbind(). Each lookup throws if the id is missing or the view has a
 * different type, so the layout must contain all four views. unbind() can run once; a second call
 * throws.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class ComplicationActivity_ViewBinding implements Unbinder {
  private ComplicationActivity target;

  @UiThread
  public ComplicationActivity_ViewBinding(ComplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplicationActivity_ViewBinding(ComplicationActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_complication_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind() call fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    // The activity's callbacks test these three containers for null so they can skip updates after
    // this point.
    target.nullRl = null;
  }
}
