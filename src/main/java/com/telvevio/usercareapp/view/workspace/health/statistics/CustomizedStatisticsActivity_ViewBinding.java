/*
 * Binds CustomizedStatisticsActivity's statistics RecyclerView from the window decor view and
 * clears it again on unbind.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class CustomizedStatisticsActivity_ViewBinding implements Unbinder {
  private CustomizedStatisticsActivity target;

  @UiThread
  public CustomizedStatisticsActivity_ViewBinding(CustomizedStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedStatisticsActivity_ViewBinding(CustomizedStatisticsActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a RecyclerView.
    target.customizedStatisticsList = Utils.findRequiredViewAsType(source, R.id.customized_statistics_list, "field 'customizedStatisticsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizedStatisticsActivity target = this.target;
    // A second unbind throws here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customizedStatisticsList = null;
  }
}
