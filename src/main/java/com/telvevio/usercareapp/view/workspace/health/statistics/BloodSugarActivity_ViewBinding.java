/*
 * Binds BloodSugarActivity's tab strip, pager, binding row and binding button, and sends the
 * button's clicks to the activity's onClick. The button view is also kept here, so unbind can
 * detach its listener after nulling the four fields. unbind throws if it is called twice.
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

public class BloodSugarActivity_ViewBinding implements Unbinder {
  private BloodSugarActivity target;

  /**
   * Holds the button after the target's field is cleared, so its listener can still be removed.
   */
  private View view2131296435;

  @UiThread
  public BloodSugarActivity_ViewBinding(BloodSugarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view class makes Utils throw IllegalStateException naming the field.
   */
  @UiThread
  public BloodSugarActivity_ViewBinding(final BloodSugarActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.monitor_sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.monitor_viewpager, "field 'mViewPager'", ViewPager.class);
    target.bindingRl = Utils.findRequiredViewAsType(source, R.id.btn_rl, "field 'bindingRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_id, "field 'bindingBtn' and method 'onClick'");
    target.bindingBtn = Utils.castView(view, R.id.btn_id, "field 'bindingBtn'", Button.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.bindingRl = null;
    target.bindingBtn = null;

    // Detaching the listener frees the activity captured by the anonymous class.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
