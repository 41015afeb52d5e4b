/*
 * Wires the views of a FamilyHealthCenter screen to its fields and its click handling. The
 * one-argument constructor binds against the window's decor view. The two-argument constructor
 * looks up each required id and casts it to the field's type. For eight buttons it also keeps the
 * view and routes debounced clicks to target.onClick. unbind must run after construction and at
 * most once: it nulls every field it set, detaches the eight listeners, and throws if called a
 * second time.
 */
package com.telvevio.usercareapp.view.workspace.person.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.BigButtonWithImg;
import com.telvevio.usercareapp.common.ScrolledGridView;

public class FamilyHealthCenter_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private FamilyHealthCenter target;

  /**
   * Kept only so unbind can detach this view's click listener; the other seven view fields follow
   * the same pattern, one per clickable button.
   */
  private View view2131299073;

  private View view2131299078;

  private View view2131299064;

  private View view2131299065;

  private View view2131299066;

  private View view2131299067;

  private View view2131299068;

  private View view2131299069;

  /**
   * The decor view covers the whole window, so every id in the activity's layout can be found; the
   * content view must already be set or the lookups fail.
   */
  @UiThread
  public FamilyHealthCenter_ViewBinding(FamilyHealthCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view the caller supplies, not only the decor view.
   */
  @UiThread
  public FamilyHealthCenter_ViewBinding(final FamilyHealthCenter target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while that view is cast into its
    // field, stored for unbind, and given its listener.
    View view;
    // Each lookup throws, naming the field in its message, if the id is missing or the view is not
    // of the requested class, so binding stops at the first mismatch and the fields after it stay
    // unset.
    target.taskSignResidentPicId = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_pic_id, "field 'taskSignResidentPicId'", CircleImageView.class);
    target.taskSignResidentFileTopName = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_name, "field 'taskSignResidentFileTopName'", TextView.class);
    target.taskSignResidentFileTopSex = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_sex, "field 'taskSignResidentFileTopSex'", ImageView.class);
    target.taskSignResidentFileTopAge = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_age, "field 'taskSignResidentFileTopAge'", TextView.class);
    target.taskSignResidentFileTopUploadState = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_upload_state, "field 'taskSignResidentFileTopUploadState'", TextView.class);
    target.myHealthTopTarget1 = Utils.findRequiredViewAsType(source, R.id.my_health_top_target1, "field 'myHealthTopTarget1'", ImageView.class);
    target.myHealthTopTarget2 = Utils.findRequiredViewAsType(source, R.id.my_health_top_target2, "field 'myHealthTopTarget2'", ImageView.class);
    target.myHealthTopTarget3 = Utils.findRequiredViewAsType(source, R.id.my_health_top_target3, "field 'myHealthTopTarget3'", ImageView.class);
    target.myHealthTopTarget4 = Utils.findRequiredViewAsType(source, R.id.my_health_top_target4, "field 'myHealthTopTarget4'", ImageView.class);
    target.myHealthTopTarget5 = Utils.findRequiredViewAsType(source, R.id.my_health_top_target5, "field 'myHealthTopTarget5'", ImageView.class);
    target.taskSignResidentFileTopTeam = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_team, "field 'taskSignResidentFileTopTeam'", TextView.class);
    target.taskSignResidentFileTopDoctor = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_doctor, "field 'taskSignResidentFileTopDoctor'", TextView.class);
    target.taskSignResidentFileTopDocTime = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_doc_time, "field 'taskSignResidentFileTopDocTime'", TextView.class);
    target.taskSignResidentFileTopTime = Utils.findRequiredViewAsType(source, R.id.task_sign_resident_file_top_time, "field 'taskSignResidentFileTopTime'", TextView.class);
    // The untyped lookup comes first so that one View can be cast into the field, kept for unbind,
    // and given the listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.my_health_center_health_tv_id, "field 'myHealthCenterHealthTvId' and method 'onClick'");
    target.myHealthCenterHealthTvId = Utils.castView(view, R.id.my_health_center_health_tv_id, "field 'myHealthCenterHealthTvId'", Button.class);
    view2131299073 = view;
    // Debouncing lets a quick double tap reach onClick once; p0 is the tapped view, and since all
    // eight buttons call the same onClick, that method must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_package_label, "field 'myHealthPackageLabel' and method 'onClick'");
    target.myHealthPackageLabel = Utils.castView(view, R.id.my_health_package_label, "field 'myHealthPackageLabel'", Button.class);
    view2131299078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six BigButtonWithImg buttons repeat the same three steps, and all their listeners call
    // the same target.onClick.
    view = Utils.findRequiredView(source, R.id.my_health_center_button_1, "field 'myHealthCenterButton1' and method 'onClick'");
    target.myHealthCenterButton1 = Utils.castView(view, R.id.my_health_center_button_1, "field 'myHealthCenterButton1'", BigButtonWithImg.class);
    view2131299064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_center_button_2, "field 'myHealthCenterButton2' and method 'onClick'");
    target.myHealthCenterButton2 = Utils.castView(view, R.id.my_health_center_button_2, "field 'myHealthCenterButton2'", BigButtonWithImg.class);
    view2131299065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_center_button_3, "field 'myHealthCenterButton3' and method 'onClick'");
    target.myHealthCenterButton3 = Utils.castView(view, R.id.my_health_center_button_3, "field 'myHealthCenterButton3'", BigButtonWithImg.class);
    view2131299066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_center_button_4, "field 'myHealthCenterButton4' and method 'onClick'");
    target.myHealthCenterButton4 = Utils.castView(view, R.id.my_health_center_button_4, "field 'myHealthCenterButton4'", BigButtonWithImg.class);
    view2131299067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_center_button_5, "field 'myHealthCenterButton5' and method 'onClick'");
    target.myHealthCenterButton5 = Utils.castView(view, R.id.my_health_center_button_5, "field 'myHealthCenterButton5'", BigButtonWithImg.class);
    view2131299068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_center_button_6, "field 'myHealthCenterButton6' and method 'onClick'");
    target.myHealthCenterButton6 = Utils.castView(view, R.id.my_health_center_button_6, "field 'myHealthCenterButton6'", BigButtonWithImg.class);
    view2131299069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid and the scroll view get no listeners, so they have no stored view fields and unbind
    // only nulls them.
    target.myHealthTypeGrid = Utils.findRequiredViewAsType(source, R.id.my_health_type_grid, "field 'myHealthTypeGrid'", ScrolledGridView.class);
    target.myHealthScrollRootView = Utils.findRequiredViewAsType(source, R.id.my_health_scroll_root_view, "field 'myHealthScrollRootView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before this.target is cleared, so the screen's fields can still
    // be nulled after the binding is already marked as cleared.
    FamilyHealthCenter target = this.target;
    // A second unbind throws here instead of failing later on the view fields that were nulled the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the screen object outlives them.
    target.taskSignResidentPicId = null;
    target.taskSignResidentFileTopName = null;
    target.taskSignResidentFileTopSex = null;
    target.taskSignResidentFileTopAge = null;
    target.taskSignResidentFileTopUploadState = null;
    target.myHealthTopTarget1 = null;
    target.myHealthTopTarget2 = null;
    target.myHealthTopTarget3 = null;
    target.myHealthTopTarget4 = null;
    target.myHealthTopTarget5 = null;
    target.taskSignResidentFileTopTeam = null;
    target.taskSignResidentFileTopDoctor = null;
    target.taskSignResidentFileTopDocTime = null;
    target.taskSignResidentFileTopTime = null;
    target.myHealthCenterHealthTvId = null;
    target.myHealthPackageLabel = null;
    target.myHealthCenterButton1 = null;
    target.myHealthCenterButton2 = null;
    target.myHealthCenterButton3 = null;
    target.myHealthCenterButton4 = null;
    target.myHealthCenterButton5 = null;
    target.myHealthCenterButton6 = null;
    target.myHealthTypeGrid = null;
    target.myHealthScrollRootView = null;

    // The anonymous listener captured target, so removing it breaks the link from the view back to
    // the screen.
    view2131299073.setOnClickListener(null);
    view2131299073 = null;
    view2131299078.setOnClickListener(null);
    view2131299078 = null;
    view2131299064.setOnClickListener(null);
    view2131299064 = null;
    view2131299065.setOnClickListener(null);
    view2131299065 = null;
    view2131299066.setOnClickListener(null);
    view2131299066 = null;
    view2131299067.setOnClickListener(null);
    view2131299067 = null;
    view2131299068.setOnClickListener(null);
    view2131299068 = null;
    view2131299069.setOnClickListener(null);
    view2131299069 = null;
  }
}
