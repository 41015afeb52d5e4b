/*
 * Fills BloodPressureActivity's bound fields with views looked up by id under a root view. It also
 * sends clicks on the btn_id view to the activity's onClick through a DebouncingOnClickListener.
 * unbind sets those fields to null and detaches the listener. A second call to unbind throws.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.slidetab.SlidingTabLayout;
import com.telvevio.usercareapp.R;

public class BloodPressureActivity_ViewBinding implements Unbinder {
  private BloodPressureActivity target;

  private View view2131296435;

  @UiThread
  public BloodPressureActivity_ViewBinding(BloodPressureActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureActivity_ViewBinding(final BloodPressureActivity target, View source) {
    this.target = target;

    View view;
    target.monitorSlidingTabs = Utils.findRequiredViewAsType(source, R.id.monitor_sliding_tabs, "field 'monitorSlidingTabs'", SlidingTabLayout.class);
    target.monitorViewpager = Utils.findRequiredViewAsType(source, R.id.monitor_viewpager, "field 'monitorViewpager'", ViewPager.class);
    target.bindingRl = Utils.findRequiredViewAsType(source, R.id.btn_rl, "field 'bindingRl'", RelativeLayout.class);
    // The view is fetched once and then cast, because it is both assigned to bindingBtn and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_id, "field 'bindingBtn' and method 'onClick'");
    target.bindingBtn = Utils.castView(view, R.id.btn_id, "field 'bindingBtn'", Button.class);
    // Kept so that unbind can detach the listener from this exact view.
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monitorSlidingTabs = null;
    target.monitorViewpager = null;
    target.bindingRl = null;
    target.bindingBtn = null;

    // Removing the listener means the view no longer holds the anonymous listener that points at
    // the activity.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
