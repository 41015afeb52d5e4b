/*
 * Connects SetDrugRecordActivity's annotated fields to its layout views, and routes clicks on the
 * save button and the four time slots to the activity's onClick. The constructor finds each view
 * by id under a root view, casts it and stores it in the activity. Clickable views are also kept
 * here so unbind can later detach their listeners. unbind nulls every bound field on the activity
 * and may run only once.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ButtonBarLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;

public class SetDrugRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private SetDrugRecordActivity target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners.
   */
  private View view2131299457;

  private View view2131296315;

  private View view2131296319;

  private View view2131296318;

  private View view2131296314;

  @UiThread
  public SetDrugRecordActivity_ViewBinding(SetDrugRecordActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDrugRecordActivity_ViewBinding(final SetDrugRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.service_drug_add, "field 'serviceDrugAdd' and method 'onClick'");
    target.serviceDrugAdd = Utils.castView(view, R.id.service_drug_add, "field 'serviceDrugAdd'", ButtonBarLayout.class);
    view2131299457 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, in addition to the activity's own
    // enableClick check, then forwards the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are not clickable are only looked up and cast to their field types.
    target.activityDrugName = Utils.findRequiredViewAsType(source, R.id.activity_drug_name, "field 'activityDrugName'", ClearEditTextView.class);
    target.activityDrugUsageDw = Utils.findRequiredViewAsType(source, R.id.activity_drug_usage_dw, "field 'activityDrugUsageDw'", TextView.class);
    target.activityDrugUsage = Utils.findRequiredViewAsType(source, R.id.activity_drug_usage, "field 'activityDrugUsage'", ClearEditTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_drug_remind_one, "field 'activityDrugRemindOne' and method 'onClick'");
    target.activityDrugRemindOne = Utils.castView(view, R.id.activity_drug_remind_one, "field 'activityDrugRemindOne'", TextView.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_drug_remind_two, "field 'activityDrugRemindTwo' and method 'onClick'");
    target.activityDrugRemindTwo = Utils.castView(view, R.id.activity_drug_remind_two, "field 'activityDrugRemindTwo'", TextView.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_drug_remind_three, "field 'activityDrugRemindThree' and method 'onClick'");
    target.activityDrugRemindThree = Utils.castView(view, R.id.activity_drug_remind_three, "field 'activityDrugRemindThree'", TextView.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_drug_remind_four, "field 'activityDrugRemindFour' and method 'onClick'");
    target.activityDrugRemindFour = Utils.castView(view, R.id.activity_drug_remind_four, "field 'activityDrugRemindFour'", TextView.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get no listener, so unbind has nothing to detach for them.
    target.activityDrugRemindRepeat = Utils.findRequiredViewAsType(source, R.id.activity_drug_remind_repeat, "field 'activityDrugRemindRepeat'", ColumnInfoTaskBaseTextView.class);
    target.activityDrugRemindStatus = Utils.findRequiredViewAsType(source, R.id.activity_drug_remind_status, "field 'activityDrugRemindStatus'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDrugRecordActivity target = this.target;
    // A second call throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling serviceDrugAdd is what the activity's request callbacks test before touching views.
    target.serviceDrugAdd = null;
    target.activityDrugName = null;
    target.activityDrugUsageDw = null;
    target.activityDrugUsage = null;
    target.activityDrugRemindOne = null;
    target.activityDrugRemindTwo = null;
    target.activityDrugRemindThree = null;
    target.activityDrugRemindFour = null;
    target.activityDrugRemindRepeat = null;
    target.activityDrugRemindStatus = null;

    // Each listener is removed before its reference is dropped, so these views stop calling back
    // into the activity.
    view2131299457.setOnClickListener(null);
    view2131299457 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
