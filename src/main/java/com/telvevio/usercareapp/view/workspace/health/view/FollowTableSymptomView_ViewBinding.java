/*
 * Binds the symptom list layout and its title row from the inflated view tree into a
 * FollowTableSymptomView. Both fields are nulled again on unbind, which throws if it is called a
 * second time.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableSymptomView_ViewBinding implements Unbinder {
  private FollowTableSymptomView target;

  @UiThread
  public FollowTableSymptomView_ViewBinding(FollowTableSymptomView target, View source) {
    this.target = target;

    // Fails at bind time if either id is missing from source or has another type, so the layout
    // must contain both ids.
    target.followTableGxySymptomList = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_symptom_list, "field 'followTableGxySymptomList'", LinearLayout.class);
    target.followTableGxySymptomTitleNull = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_symptom_tv, "field 'followTableGxySymptomTitleNull'", ColumnInfoGxyBaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTableSymptomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the target no longer keeps the view tree alive.
    target.followTableGxySymptomList = null;
    target.followTableGxySymptomTitleNull = null;
  }
}
