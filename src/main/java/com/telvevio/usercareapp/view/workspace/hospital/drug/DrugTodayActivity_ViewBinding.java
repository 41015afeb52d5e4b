/*
 * Connects DrugTodayActivity's four view fields to views found by id under a root view, and later
 * clears them. The one-argument constructor uses the activity window's decor view as that root.
 * Each lookup fails with a message naming the field if the id is absent or the view has the wrong
 * type. unbind nulls the fields once; a second call throws IllegalStateException.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class DrugTodayActivity_ViewBinding implements Unbinder {
  private DrugTodayActivity target;

  @UiThread
  public DrugTodayActivity_ViewBinding(DrugTodayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugTodayActivity_ViewBinding(DrugTodayActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_id, "field 'mListView'", ZrcListView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugTodayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's request callbacks test nullRl for null to ignore replies that arrive after
    // this release.
    target.mListView = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
  }
}
