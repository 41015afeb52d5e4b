/*
 * Points the complication view's container field at the view with the matching id in the inflated
 * layout, and clears that field again on unbind.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class FollowTableComplicationInfoView_ViewBinding implements Unbinder {
  private FollowTableComplicationInfoView target;

  @UiThread
  public FollowTableComplicationInfoView_ViewBinding(FollowTableComplicationInfoView target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the layout has no view with this id or the
    // view is not a LinearLayout.
    target.followTableGxyComplicationLl = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_complication_ll, "field 'followTableGxyComplicationLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTableComplicationInfoView target = this.target;
    // The first unbind nulls target, so any repeated call fails here instead of clearing the field
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followTableGxyComplicationLl = null;
  }
}
