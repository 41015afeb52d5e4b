/*
 * Binds HealthInfoHeightWeightActivity's toolbar save label, its two value text views and its two
 * rulers by id, checking each view's type. unbind() nulls the same five fields. No listeners are
 * attached here, so unbinding only clears the fields and blocks a second call.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.zkk.view.rulerview.RulerView;

public class HealthInfoHeightWeightActivity_ViewBinding implements Unbinder {

  private HealthInfoHeightWeightActivity target;

  @UiThread
  public HealthInfoHeightWeightActivity_ViewBinding(HealthInfoHeightWeightActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthInfoHeightWeightActivity_ViewBinding(HealthInfoHeightWeightActivity target,
      View source) {
    this.target = target;

    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    target.heightVauleTv = Utils.findRequiredViewAsType(source, R.id.height_vaule_tv, "field 'heightVauleTv'", TextView.class);
    target.rulerHeight = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'rulerHeight'", RulerView.class);
    target.weightVauleTv = Utils.findRequiredViewAsType(source, R.id.weight_vaule_tv, "field 'weightVauleTv'", TextView.class);
    target.rulerWeight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'rulerWeight'", RulerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthInfoHeightWeightActivity target = this.target;
    // The target is cleared before the fields, so any later unbind() throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarDoTitle = null;
    target.heightVauleTv = null;
    target.rulerHeight = null;
    target.weightVauleTv = null;
    target.rulerWeight = null;
  }
}
