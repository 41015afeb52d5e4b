/*
 * Binds the three TextView fields of SugarComprehensiveLegend by id within a source view and sets
 * them back to null on unbind. The one-argument constructor uses the legend itself as the place to
 * search.
 */
package com.telvevio.usercareapp.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class SugarComprehensiveLegend_ViewBinding implements Unbinder {
  private SugarComprehensiveLegend target;

  @UiThread
  public SugarComprehensiveLegend_ViewBinding(SugarComprehensiveLegend target) {
    this(target, target);
  }

  @UiThread
  public SugarComprehensiveLegend_ViewBinding(SugarComprehensiveLegend target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not a TextView, and the
    // message names the field.
    target.leftTitle = Utils.findRequiredViewAsType(source, R.id.left_title, "field 'leftTitle'", TextView.class);
    target.rightContent = Utils.findRequiredViewAsType(source, R.id.right_content, "field 'rightContent'", TextView.class);
    target.rightUnit = Utils.findRequiredViewAsType(source, R.id.right_unit, "field 'rightUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarComprehensiveLegend target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTitle = null;
    target.rightContent = null;
    target.rightUnit = null;
  }
}
