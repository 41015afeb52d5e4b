/*
 * Finds the list and the three state layouts of HealthPrescriptionActivity by ID and stores them
 * in its package-visible fields. unbind sets those fields to null. The one-argument constructor
 * uses the window's decor view as the search root. PrescriptionListCallback checks these fields
 * for null before it touches the UI.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class HealthPrescriptionActivity_ViewBinding implements Unbinder {
  private HealthPrescriptionActivity target;

  @UiThread
  public HealthPrescriptionActivity_ViewBinding(HealthPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthPrescriptionActivity_ViewBinding(HealthPrescriptionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing from the layout or the view has another
    // type.
    target.contentHealthPrescriptionList = Utils.findRequiredViewAsType(source, R.id.content_health_prescription_list, "field 'contentHealthPrescriptionList'", ZrcListView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPrescriptionActivity target = this.target;
    // A second unbind throws, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentHealthPrescriptionList = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
  }
}
