/*
 * Binds FamilyActivity's list and its three overlay layouts by id under a root view, casting each
 * view to its field type, and sets them back to null on unbind. The one-argument constructor uses
 * the activity window's decor view as the root.
 */
package com.telvevio.usercareapp.view.workspace.person.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  @UiThread
  public FamilyActivity_ViewBinding(FamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyActivity_ViewBinding(FamilyActivity target, View source) {
    this.target = target;

    // If the id is absent or the view has the wrong type, the error message names the field.
    target.mFamilyListView = Utils.findRequiredViewAsType(source, R.id.my_family_list, "field 'mFamilyListView'", RecyclerView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyActivity target = this.target;
    // Each binding can be released only once; a repeated unbind throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFamilyListView = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
  }
}
