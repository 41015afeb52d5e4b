/*
 * Binds the blood report screen's views into BloodReportActivity fields and sends their clicks to
 * the activity's single onClick handler. The constructor finds each required view in the source
 * tree and stores it on the target. For each clickable view it also keeps its own reference, so
 * unbind can detach that view's listener later. unbind may run only once: it clears the target
 * fields, then removes every listener the constructor set.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.VerticalViewPager;

public class BloodReportActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null here marks the binding as already cleared, and unbind checks that
   * before doing anything else.
   */
  private BloodReportActivity target;

  /**
   * Each of these View fields keeps one clickable view that got a listener in the constructor, so
   * unbind can still reach it after the target's own fields are nulled. report_tip_btn is held
   * only here, because the target has no field for it.
   */
  private View view2131296731;

  private View view2131299350;

  private View view2131297862;

  private View view2131297863;

  private View view2131299486;

  private View view2131299485;

  private View view2131299488;

  private View view2131296403;

  private View view2131299360;

  /**
   * Uses the activity's window decor view as the root, so every id must be found somewhere in the
   * whole window hierarchy.
   */
  @UiThread
  public BloodReportActivity_ViewBinding(BloodReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order and stop at the first failure. Utils throws IllegalStateException
   * naming the quoted field or method when an id is absent, or, for the AsType and castView calls,
   * when the view is of another class.
   */
  @UiThread
  public BloodReportActivity_ViewBinding(final BloodReportActivity target, View source) {
    this.target = target;

    View view;
    target.reportTypeSelectWeek = Utils.findRequiredViewAsType(source, R.id.report_type_select_week, "field 'reportTypeSelectWeek'", RadioButton.class);
    target.reportTypeSelectMonth = Utils.findRequiredViewAsType(source, R.id.report_type_select_month, "field 'reportTypeSelectMonth'", RadioButton.class);
    target.reportTypeSelectGroup = Utils.findRequiredViewAsType(source, R.id.report_type_select_group, "field 'reportTypeSelectGroup'", RadioGroup.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.blood_report_frame_empty_tv, "field 'emptyTv'", TextView.class);
    // The description names both a field and a method because this one view serves both the field
    // and the click binding; the text only appears in an exception message.
    view = Utils.findRequiredView(source, R.id.date_label, "field 'fragmentBloodDateLabel' and method 'onClick'");
    target.fragmentBloodDateLabel = Utils.castView(view, R.id.date_label, "field 'fragmentBloodDateLabel'", TextView.class);
    view2131296731 = view;
    // Every clickable view shares target.onClick, so the handler must tell them apart by the
    // clicked view's id; DebouncingOnClickListener ignores a tap that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_share_btn, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.report_share_btn, "field 'shareBtn'", ImageView.class);
    view2131299350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_turn_left, "field 'fragmentBloodDateTurnLeft' and method 'onClick'");
    target.fragmentBloodDateTurnLeft = Utils.castView(view, R.id.img_turn_left, "field 'fragmentBloodDateTurnLeft'", ImageView.class);
    view2131297862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_turn_right, "field 'fragmentBloodDateTurnRight' and method 'onClick'");
    target.fragmentBloodDateTurnRight = Utils.castView(view, R.id.img_turn_right, "field 'fragmentBloodDateTurnRight'", ImageView.class);
    view2131297863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reportViewpager = Utils.findRequiredViewAsType(source, R.id.report_viewpager, "field 'reportViewpager'", VerticalViewPager.class);
    view = Utils.findRequiredView(source, R.id.share_friend_rl, "field 'shareFriendRl' and method 'onClick'");
    // No cast here: the field takes the found view as a plain View, so its class is not checked.
    target.shareFriendRl = view;
    view2131299486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cycle_rl, "field 'shareCycleRl' and method 'onClick'");
    target.shareCycleRl = view;
    view2131299485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_rl, "field 'shareRl' and method 'onClick'");
    target.shareRl = Utils.castView(view, R.id.share_rl, "field 'shareRl'", RelativeLayout.class);
    view2131299488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bloodReportFrameEmpty = Utils.findRequiredViewAsType(source, R.id.blood_report_frame_empty, "field 'bloodReportFrameEmpty'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.blood_report_frame_empty_ex_tv, "field 'bloodReportFrameEmptyExTv' and method 'onClick'");
    target.bloodReportFrameEmptyExTv = Utils.castView(view, R.id.blood_report_frame_empty_ex_tv, "field 'bloodReportFrameEmptyExTv'", TextView.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Needed only as a field, so it gets no listener and no held reference.
    target.reportDateChooseTopId = Utils.findRequiredView(source, R.id.report_date_choose_top_id, "field 'reportDateChooseTopId'");
    // Bound only for its click. Because the target has no field for this view, it can be reached
    // later only through view2131299360.
    view = Utils.findRequiredView(source, R.id.report_tip_btn, "method 'onClick'");
    view2131299360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call once, on the UI thread, when the activity's views go away; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    BloodReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the check above fails on any later call even if a
    // step below throws.
    this.target = null;

    // Nulls every field the constructor set on the activity, including views bound without a
    // listener.
    target.reportTypeSelectWeek = null;
    target.reportTypeSelectMonth = null;
    target.reportTypeSelectGroup = null;
    target.emptyTv = null;
    target.fragmentBloodDateLabel = null;
    target.shareBtn = null;
    target.fragmentBloodDateTurnLeft = null;
    target.fragmentBloodDateTurnRight = null;
    target.reportViewpager = null;
    target.shareFriendRl = null;
    target.shareCycleRl = null;
    target.shareRl = null;
    target.bloodReportFrameEmpty = null;
    target.bloodReportFrameEmptyExTv = null;
    target.reportDateChooseTopId = null;

    // Removing each listener drops the anonymous listener, which captured target, so these views
    // no longer keep the activity reachable.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131299350.setOnClickListener(null);
    view2131299350 = null;
    view2131297862.setOnClickListener(null);
    view2131297862 = null;
    view2131297863.setOnClickListener(null);
    view2131297863 = null;
    view2131299486.setOnClickListener(null);
    view2131299486 = null;
    view2131299485.setOnClickListener(null);
    view2131299485 = null;
    view2131299488.setOnClickListener(null);
    view2131299488 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131299360.setOnClickListener(null);
    view2131299360 = null;
  }
}
