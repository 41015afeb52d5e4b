/*
 * Connects FollowTableOldScoreView to its inflated layout. The constructor looks up the five score
 * columns by id and assigns them to the target's fields, and unbind clears those fields again.
 * Utils.findRequiredViewAsType throws an exception naming the field when an id is missing or the
 * view has another type.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoOldScoreView;

public class FollowTableOldScoreView_ViewBinding implements Unbinder {
  private FollowTableOldScoreView target;

  @UiThread
  public FollowTableOldScoreView_ViewBinding(FollowTableOldScoreView target, View source) {
    this.target = target;

    target.followTableOldScoreMeal = Utils.findRequiredViewAsType(source, R.id.follow_table_old_score_meal, "field 'followTableOldScoreMeal'", ColumnInfoOldScoreView.class);
    target.followTableOldScoreWash = Utils.findRequiredViewAsType(source, R.id.follow_table_old_score_wash, "field 'followTableOldScoreWash'", ColumnInfoOldScoreView.class);
    target.followTableOldScoreDress = Utils.findRequiredViewAsType(source, R.id.follow_table_old_score_dress, "field 'followTableOldScoreDress'", ColumnInfoOldScoreView.class);
    target.followTableOldScoreToilet = Utils.findRequiredViewAsType(source, R.id.follow_table_old_score_toilet, "field 'followTableOldScoreToilet'", ColumnInfoOldScoreView.class);
    target.followTableOldScoreActivity = Utils.findRequiredViewAsType(source, R.id.follow_table_old_score_activity, "field 'followTableOldScoreActivity'", ColumnInfoOldScoreView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTableOldScoreView target = this.target;
    // unbind works only once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the layout's views and makes the target's
    // setViewInfo skip rendering, since it checks the meal column first.
    target.followTableOldScoreMeal = null;
    target.followTableOldScoreWash = null;
    target.followTableOldScoreDress = null;
    target.followTableOldScoreToilet = null;
    target.followTableOldScoreActivity = null;
  }
}
