/*
 * Fills the five view fields of RoutineUrineActivity by looking up each id under a root view. A
 * missing view or one of the wrong type makes the lookup fail. unbind clears the same fields, so
 * the activity's list callbacks see null views and return early.
 */
package com.telvevio.usercareapp.view.workspace.health.urt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class RoutineUrineActivity_ViewBinding implements Unbinder {
  private RoutineUrineActivity target;

  @UiThread
  public RoutineUrineActivity_ViewBinding(RoutineUrineActivity target) {
    // The one-argument form uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutineUrineActivity_ViewBinding(RoutineUrineActivity target, View source) {
    this.target = target;

    target.zrcListView = Utils.findRequiredViewAsType(source, R.id.ur_list, "field 'zrcListView'", ZrcListView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutineUrineActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zrcListView = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
    target.toolbarDoTitle = null;
  }
}
