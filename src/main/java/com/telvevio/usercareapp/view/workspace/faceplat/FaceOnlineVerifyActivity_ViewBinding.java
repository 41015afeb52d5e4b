/*
 * Looks up every view field of FaceOnlineVerifyActivity by resource id in a given root view and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so it needs the content view to be set first. Each lookup throws an exception naming the
 * field when the view is missing or of another type, so a layout change that drops or retypes one
 * of these ids fails at binding time rather than later.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FaceOnlineVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; set to null by the first unbind.
   */
  private FaceOnlineVerifyActivity target;

  @UiThread
  public FaceOnlineVerifyActivity_ViewBinding(FaceOnlineVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceOnlineVerifyActivity_ViewBinding(FaceOnlineVerifyActivity target, View source) {
    this.target = target;

    target.toolbarTitleLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_title_left, "field 'toolbarTitleLeft'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    target.resultTipTv = Utils.findRequiredViewAsType(source, R.id.result_tip_tv, "field 'resultTipTv'", TextView.class);
    target.topRlStep2 = Utils.findRequiredViewAsType(source, R.id.top_rl_step2, "field 'topRlStep2'", RelativeLayout.class);
    target.topRlStep3 = Utils.findRequiredViewAsType(source, R.id.top_rl_step3, "field 'topRlStep3'", RelativeLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.retBtn = Utils.findRequiredViewAsType(source, R.id.retry_btn, "field 'retBtn'", TextView.class);
    target.faceplatNameTvId = Utils.findRequiredViewAsType(source, R.id.faceplat_name_tv_id, "field 'faceplatNameTvId'", ColumnInfoGxyBaseTextView.class);
    target.faceplatNameCardId = Utils.findRequiredViewAsType(source, R.id.faceplat_name_card_id, "field 'faceplatNameCardId'", ColumnInfoGxyBaseTextView.class);
    target.cardInfoLl = Utils.findRequiredViewAsType(source, R.id.card_info_ll, "field 'cardInfoLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceOnlineVerifyActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views of its layout.
    target.toolbarTitleLeft = null;
    target.toolbarTitle = null;
    target.toolbarDoTitle = null;
    target.resultTipTv = null;
    target.topRlStep2 = null;
    target.topRlStep3 = null;
    target.scoreTv = null;
    target.retBtn = null;
    target.faceplatNameTvId = null;
    target.faceplatNameCardId = null;
    target.cardInfoLl = null;
  }
}
