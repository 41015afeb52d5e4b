/*
 * Assigns SportHabitActivity's six view fields from its layout and clears them in unbind. No click
 * listeners are registered; the activity reads the buttons' checked state when saving. The
 * one-argument constructor searches the activity's decor view, so the content view must already be
 * set.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class SportHabitActivity_ViewBinding implements Unbinder {
  private SportHabitActivity target;

  @UiThread
  public SportHabitActivity_ViewBinding(SportHabitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportHabitActivity_ViewBinding(SportHabitActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing or belongs to a view
    // of another type.
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    target.rb1Id = Utils.findRequiredViewAsType(source, R.id.rb_1_id, "field 'rb1Id'", RadioButton.class);
    target.rb2Id = Utils.findRequiredViewAsType(source, R.id.rb_2_id, "field 'rb2Id'", RadioButton.class);
    target.rb3Id = Utils.findRequiredViewAsType(source, R.id.rb_3_id, "field 'rb3Id'", RadioButton.class);
    target.rb4Id = Utils.findRequiredViewAsType(source, R.id.rb_4_id, "field 'rb4Id'", RadioButton.class);
    target.rgId = Utils.findRequiredViewAsType(source, R.id.rg_id, "field 'rgId'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportHabitActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarDoTitle = null;
    target.rb1Id = null;
    target.rb2Id = null;
    target.rb3Id = null;
    target.rb4Id = null;
    target.rgId = null;
  }
}
