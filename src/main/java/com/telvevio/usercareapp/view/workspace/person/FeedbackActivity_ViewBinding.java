/*
 * Binds FeedbackActivity's six view fields by id and sends clicks on the submit button to its
 * onClick through a DebouncingOnClickListener, which suppresses rapid repeat clicks. The submit
 * view is also kept in feedbackSubmitBtnView so unbind can remove its listener after clearing the
 * fields. unbind nulls target first, so calling it twice throws.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View feedbackSubmitBtnView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.feedbackTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.feedback_type_radio_group, "field 'feedbackTypeRadioGroup'", RadioGroup.class);
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedbackText'", EditText.class);
    View view;
    // Fetched untyped first because one view serves both the Button field and the click listener;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.feedback_submit_btn, "field 'feedbackSubmitBtn' and method 'onClick'");
    target.feedbackSubmitBtn = Utils.castView(view, R.id.feedback_submit_btn, "field 'feedbackSubmitBtn'", Button.class);
    feedbackSubmitBtnView = view;
    // Debouncing here comes on top of onClick's own StaticMethod.enableClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.feedbackTipId = Utils.findRequiredViewAsType(source, R.id.feedback_tip_id, "field 'feedbackTipId'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.feedbackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedbackRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackTypeRadioGroup = null;
    target.feedbackText = null;
    target.feedbackSubmitBtn = null;
    target.feedbackTipId = null;
    target.countTv = null;
    target.feedbackRl = null;

    // Removing the listener drops the anonymous class, which holds the final target parameter.
    feedbackSubmitBtnView.setOnClickListener(null);
    feedbackSubmitBtnView = null;
  }
}
