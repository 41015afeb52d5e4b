/*
 * Binds the activity's `@BindView` fields to views found by id under a source view, failing
 * through `Utils` when a required view is absent or of the wrong type. It also routes
 * submit-button clicks to `onClick` through a `DebouncingOnClickListener`. `unbind` clears the
 * fields and the click listener, and may run only once.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class ServiceEvaluateActivity_ViewBinding implements Unbinder {
  private ServiceEvaluateActivity target;

  /**
   * Kept so `unbind` can remove the click listener after the target's field has been cleared.
   */
  private View evaluateSubmitBtnView;

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(final ServiceEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.evaluateTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.evaluate_type_radio_group, "field 'evaluateTypeRadioGroup'", RadioGroup.class);
    target.evaluateText = Utils.findRequiredViewAsType(source, R.id.evaluate_text, "field 'evaluateText'", EditText.class);
    // The submit button is looked up as a plain `View` first, so the same instance can be cast
    // into the field and get the click listener.
    view = Utils.findRequiredView(source, R.id.evaluate_submit_btn, "field 'evaluateSubmitBtn' and method 'onClick'");
    target.evaluateSubmitBtn = Utils.castView(view, R.id.evaluate_submit_btn, "field 'evaluateSubmitBtn'", Button.class);
    evaluateSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layoutNoEvaluate = Utils.findRequiredView(source, R.id.layout_no_evaluate, "field 'layoutNoEvaluate'");
    target.layoutWithEvaluate = Utils.findRequiredView(source, R.id.layout_with_evaluate, "field 'layoutWithEvaluate'");
    target.tvEvaluateTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_time, "field 'tvEvaluateTime'", TextView.class);
    target.tvEvaluateTxt = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_txt, "field 'tvEvaluateTxt'", TextView.class);
    target.tvEvaluateType = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_type, "field 'tvEvaluateType'", TextView.class);
    target.ivEvaluateType = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_type, "field 'ivEvaluateType'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceEvaluateActivity target = this.target;
    // A second `unbind` throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateTypeRadioGroup = null;
    target.evaluateText = null;
    target.evaluateSubmitBtn = null;
    target.layoutNoEvaluate = null;
    target.layoutWithEvaluate = null;
    target.tvEvaluateTime = null;
    target.tvEvaluateTxt = null;
    target.tvEvaluateType = null;
    target.ivEvaluateType = null;
    target.countTv = null;

    // Detaching the listener keeps the button from calling `onClick` on the unbound activity.
    evaluateSubmitBtnView.setOnClickListener(null);
    evaluateSubmitBtnView = null;
  }
}
