/*
 * Looks up eight views in an inflated layout and stores them in package-visible fields of a
 * FollowTableSupplementaryInfoView, then clears those fields again on unbind. The constructor must
 * run on the UI thread with a view tree that contains every listed id. Unbind may run only once
 * for each binding.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableSupplementaryInfoView_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields to clear. It becomes null after unbind, which is how
   * a second unbind is detected.
   */
  private FollowTableSupplementaryInfoView target;

  @UiThread
  public FollowTableSupplementaryInfoView_ViewBinding(FollowTableSupplementaryInfoView target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view found is not of the
    // given class, and the quoted text names the field in that error. Only this first field is
    // typed as a plain TextView; the other seven are ColumnInfoGxyBaseTextView.
    target.followTableGxySupplementaryExaminationTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_supplementary_examination_tv, "field 'followTableGxySupplementaryExaminationTv'", TextView.class);
    target.followTableGxySupplementaryTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_supplementary_tv, "field 'followTableGxySupplementaryTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableTnbSignKfxtTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_kfxt_tv, "field 'followTableTnbSignKfxtTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableTnbSignKfxtStandardTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_kfxt_standard_tv, "field 'followTableTnbSignKfxtStandardTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableTnbSignSjxtTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_sjxt_tv, "field 'followTableTnbSignSjxtTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableTnbSignChxtStandardTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_chxt_standard_tv, "field 'followTableTnbSignChxtStandardTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableTnbSignGhTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_gh_tv, "field 'followTableTnbSignGhTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableTnbSignSupplementaryDayTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_supplementary_day_tv, "field 'followTableTnbSignSupplementaryDayTv'", ColumnInfoGxyBaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTableSupplementaryInfoView target = this.target;
    // A second call throws instead of quietly doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the view tree be collected even while the target object is
    // still alive.
    target.followTableGxySupplementaryExaminationTv = null;
    target.followTableGxySupplementaryTv = null;
    target.followTableTnbSignKfxtTv = null;
    target.followTableTnbSignKfxtStandardTv = null;
    target.followTableTnbSignSjxtTv = null;
    target.followTableTnbSignChxtStandardTv = null;
    target.followTableTnbSignGhTv = null;
    target.followTableTnbSignSupplementaryDayTv = null;
  }
}
