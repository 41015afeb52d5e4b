/*
 * Wires the three report buttons to HealthReportActivity.onClick through
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. Each bound view is kept in a
 * field so that unbind can remove its listener. The one-argument constructor searches the window's
 * decor view.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class HealthReportActivity_ViewBinding implements Unbinder {
  private HealthReportActivity target;

  /**
   * One field per button; unbind uses them to clear the listeners.
   */
  private View view2131299352;
  private View view2131299344;
  private View view2131299328;

  @UiThread
  public HealthReportActivity_ViewBinding(HealthReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthReportActivity_ViewBinding(final HealthReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the ID is missing from the layout.
    view = Utils.findRequiredView(source, R.id.report_surge, "method 'onClick'");
    view2131299352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_press, "method 'onClick'");
    view2131299344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_diagnose, "method 'onClick'");
    view2131299328 = view;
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
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131299352.setOnClickListener(null);
    view2131299352 = null;
    view2131299344.setOnClickListener(null);
    view2131299344 = null;
    view2131299328.setOnClickListener(null);
    view2131299328 = null;
  }
}
