/*
 * Connects AllergicFoodActivity's annotated view fields to the views in its layout. The
 * constructor looks up each id under the given root, which defaults to the window's decor view,
 * and assigns it with the required type. unbind sets every field back to null. ButterKnife's
 * Utils.findRequiredViewAsType throws an exception naming the field when an id is absent, so a
 * layout missing any of these seven views cannot be bound.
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
import com.telvevio.usercareapp.common.ContainsEmojiEditView;

public class AllergicFoodActivity_ViewBinding implements Unbinder {
  private AllergicFoodActivity target;

  @UiThread
  public AllergicFoodActivity_ViewBinding(AllergicFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllergicFoodActivity_ViewBinding(AllergicFoodActivity target, View source) {
    this.target = target;

    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'hintText'", TextView.class);
    target.allergicFoodText = Utils.findRequiredViewAsType(source, R.id.allergic_food_text, "field 'allergicFoodText'", ContainsEmojiEditView.class);
    target.rb1Id = Utils.findRequiredViewAsType(source, R.id.rb_1_id, "field 'rb1Id'", RadioButton.class);
    target.rb2Id = Utils.findRequiredViewAsType(source, R.id.rb_2_id, "field 'rb2Id'", RadioButton.class);
    target.rgId = Utils.findRequiredViewAsType(source, R.id.rg_id, "field 'rgId'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllergicFoodActivity target = this.target;
    // unbind may run only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarDoTitle = null;
    target.toolbarTitle = null;
    target.hintText = null;
    target.allergicFoodText = null;
    target.rb1Id = null;
    target.rb2Id = null;
    target.rgId = null;
  }
}
