/*
 * Points the date view's text row field at the view with the matching id in the inflated layout,
 * and clears that field again on unbind.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableDateInfoView_ViewBinding implements Unbinder {
  private FollowTableDateInfoView target;

  @UiThread
  public FollowTableDateInfoView_ViewBinding(FollowTableDateInfoView target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is absent or the view is not a
    // ColumnInfoGxyBaseTextView.
    target.followTableGxyDateTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_date_tv, "field 'followTableGxyDateTv'", ColumnInfoGxyBaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTableDateInfoView target = this.target;
    // The first unbind nulls target, so any later call throws here. After unbind, the null check
    // in setViewInfo skips drawing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followTableGxyDateTv = null;
  }
}
