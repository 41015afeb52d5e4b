/*
 * Connects the views of a SettingActivity's layout to its fields and click handlers, and later
 * releases them. The constructor looks up each required view under a source root and stores it on
 * the target. For six of these views it also attaches a debounced click listener that calls the
 * matching target method, and it keeps each of those views in a private field. unbind then nulls
 * the target's view fields and removes those six listeners. unbind may run only once, because a
 * second call throws.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoMyTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks that the bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * Each of the six numbered view fields is kept only so that unbind can remove the click listener
   * attached to it.
   */
  private View view2131299208;

  private View view2131299207;

  private View view2131299209;

  private View view2131299211;

  private View view2131299162;

  private View view2131299210;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // This form searches from the activity window's decor view, so any view in the whole window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent under source, findRequiredView fails, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.person_setting_exit_btn_id, "field 'personSettingExitBtnId' and method 'exitDialog'");
    target.personSettingExitBtnId = Utils.castView(view, R.id.person_setting_exit_btn_id, "field 'personSettingExitBtnId'", Button.class);
    view2131299208 = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps calls exitDialog
    // once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_setting_clear_cache_id, "field 'personSettingClearCacheId' and method 'clearCache'");
    target.personSettingClearCacheId = Utils.castView(view, R.id.person_setting_clear_cache_id, "field 'personSettingClearCacheId'", ColumnInfoMyTextView.class);
    view2131299207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_setting_feed_id, "field 'personSettingFeedId' and method 'sendFeed'");
    target.personSettingFeedId = Utils.castView(view, R.id.person_setting_feed_id, "field 'personSettingFeedId'", ColumnInfoMyTextView.class);
    view2131299209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeed();
      }
    });
    // These three views are bound to fields only and have no click handler, so no numbered view
    // field is kept for them, and unbind only nulls the target fields.
    target.mUpdateOptionTvView = Utils.findRequiredViewAsType(source, R.id.person_setting_upgrade_right_tv_id, "field 'mUpdateOptionTvView'", TextView.class);
    target.mUpdateOptionIvView = Utils.findRequiredViewAsType(source, R.id.person_setting_upgrade_right_iv_id, "field 'mUpdateOptionIvView'", ImageView.class);
    target.mTopRightIvView = Utils.findRequiredViewAsType(source, R.id.column_info_view_right_image_id, "field 'mTopRightIvView'", ImageView.class);
    // This view is bound for its click only, so it is never stored on the activity, only in
    // view2131299211 for later removal.
    view = Utils.findRequiredView(source, R.id.person_setting_modify_phone_id, "method 'modifyPhone'");
    view2131299211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_setting_update_id, "method 'update'");
    view2131299162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_setting_modify_password_id, "method 'modifyPassword'");
    view2131299210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Copying target into a local and then nulling the field lets this check reject a second
    // unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personSettingExitBtnId = null;
    target.personSettingClearCacheId = null;
    target.personSettingFeedId = null;
    target.mUpdateOptionTvView = null;
    target.mUpdateOptionIvView = null;
    target.mTopRightIvView = null;

    // Clearing each listener drops the anonymous class's reference to the target activity, so the
    // activity is no longer held through its views.
    view2131299208.setOnClickListener(null);
    view2131299208 = null;
    view2131299207.setOnClickListener(null);
    view2131299207 = null;
    view2131299209.setOnClickListener(null);
    view2131299209 = null;
    view2131299211.setOnClickListener(null);
    view2131299211 = null;
    view2131299162.setOnClickListener(null);
    view2131299162 = null;
    view2131299210.setOnClickListener(null);
    view2131299210 = null;
  }
}
