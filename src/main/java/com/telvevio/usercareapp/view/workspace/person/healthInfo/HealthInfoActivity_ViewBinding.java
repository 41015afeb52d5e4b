/*
 * Looks up the health-info screen's views in a root view, stores them into the
 * HealthInfoActivity's fields, and wires seven of them to the activity's single onClick handler.
 * The constructors do all lookups and listener setup at once, on the UI thread. unbind() reverses
 * this: it clears the activity's view fields and detaches the seven listeners. It may be called
 * only once per binding.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoMyTextView;

/**
 * Holds the activity and each clickable view so that unbind() can later null the fields and remove
 * the listeners it installed.
 */
public class HealthInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is how a second unbind() call is
   * detected.
   */
  private HealthInfoActivity target;

  /**
   * Each of the seven view fields keeps one clickable view so its listener can be removed in
   * unbind(); the number in each name is used as it stands.
   */
  private View view2131297803;

  private View view2131297807;

  private View view2131297800;

  private View view2131297792;

  private View view2131297822;

  private View view2131297810;

  private View view2131297818;

  /**
   * Binds against the activity window's decor view, so every id is searched in the whole window
   * hierarchy; the window must already hold the content layout.
   */
  @UiThread
  public HealthInfoActivity_ViewBinding(HealthInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or has the wrong type. The quoted
   * description names the field (and the method, for clickable views) so the error message points
   * at the failing binding. The activity is therefore left with its fields set only up to the
   * first failure.
   */
  @UiThread
  public HealthInfoActivity_ViewBinding(final HealthInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped first because the same View object is needed for the cast field, the
    // listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.health_info_health_condition_tv, "field 'healthInfoHealthConditionTv' and method 'onClick'");
    target.healthInfoHealthConditionTv = Utils.castView(view, R.id.health_info_health_condition_tv, "field 'healthInfoHealthConditionTv'", ColumnInfoMyTextView.class);
    view2131297803 = view;
    // All seven listeners call the same target.onClick(v). The activity must tell them apart by
    // v's id. DebouncingOnClickListener ignores further clicks that arrive before it re-enables
    // itself on the main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept by the
    // binding, because it has no listener to remove later.
    target.healthInfoHeight = Utils.findRequiredViewAsType(source, R.id.health_info_height, "field 'healthInfoHeight'", TextView.class);
    target.healthInfoWeight = Utils.findRequiredViewAsType(source, R.id.health_info_weight, "field 'healthInfoWeight'", TextView.class);
    target.healthInfoHeightJiantou = Utils.findRequiredViewAsType(source, R.id.health_info_height_jiantou, "field 'healthInfoHeightJiantou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.health_info_height_weight_ll, "field 'healthInfoHeightWeightLl' and method 'onClick'");
    target.healthInfoHeightWeightLl = Utils.castView(view, R.id.health_info_height_weight_ll, "field 'healthInfoHeightWeightLl'", LinearLayout.class);
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.healthInfoHyperglycemiaTvId = Utils.findRequiredViewAsType(source, R.id.health_info_hyperglycemia_tv_id, "field 'healthInfoHyperglycemiaTvId'", TextView.class);
    target.healthInfoPressure1TvId = Utils.findRequiredViewAsType(source, R.id.health_info_pressure1_tv_id, "field 'healthInfoPressure1TvId'", TextView.class);
    target.healthInfoPressure2TvId = Utils.findRequiredViewAsType(source, R.id.health_info_pressure2_tv_id, "field 'healthInfoPressure2TvId'", TextView.class);
    target.healthInfoPeopleStyleLl = Utils.findRequiredViewAsType(source, R.id.health_info_people_style_ll, "field 'healthInfoPeopleStyleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.health_info_eat_tv_id, "field 'healthInfoEatTvId' and method 'onClick'");
    target.healthInfoEatTvId = Utils.castView(view, R.id.health_info_eat_tv_id, "field 'healthInfoEatTvId'", ColumnInfoMyTextView.class);
    view2131297800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_info_allergic_food_tv_id, "field 'healthInfoAllergicFoodTvId' and method 'onClick'");
    target.healthInfoAllergicFoodTvId = Utils.castView(view, R.id.health_info_allergic_food_tv_id, "field 'healthInfoAllergicFoodTvId'", ColumnInfoMyTextView.class);
    view2131297792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This divider is kept as a plain View with no cast, so any view type at that id satisfies the
    // lookup.
    target.healthInfoAllergicFoodLineId = Utils.findRequiredView(source, R.id.health_info_gm_line_id, "field 'healthInfoAllergicFoodLineId'");
    target.healthInfoAllergicFoodInfoId = Utils.findRequiredViewAsType(source, R.id.health_info_gm_info_id, "field 'healthInfoAllergicFoodInfoId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.health_info_taboo_food_tv_id, "field 'healthInfoTabooFoodTvId' and method 'onClick'");
    target.healthInfoTabooFoodTvId = Utils.castView(view, R.id.health_info_taboo_food_tv_id, "field 'healthInfoTabooFoodTvId'", ColumnInfoMyTextView.class);
    view2131297822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.healthInfoTabooFoodLineId = Utils.findRequiredView(source, R.id.health_info_taboo_food_line_id, "field 'healthInfoTabooFoodLineId'");
    target.healthInfoTabooFoodInfoId = Utils.findRequiredViewAsType(source, R.id.health_info_taboo_food_info_id, "field 'healthInfoTabooFoodInfoId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.health_info_labor_situation_tv_id, "field 'healthInfoLaborSituationTvId' and method 'onClick'");
    target.healthInfoLaborSituationTvId = Utils.castView(view, R.id.health_info_labor_situation_tv_id, "field 'healthInfoLaborSituationTvId'", ColumnInfoMyTextView.class);
    view2131297810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_info_sport_tv_id, "field 'healthInfoSportTvId' and method 'onClick'");
    target.healthInfoSportTvId = Utils.castView(view, R.id.health_info_sport_tv_id, "field 'healthInfoSportTvId'", ColumnInfoMyTextView.class);
    view2131297818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Error, empty-list and scroll containers are bound like the other fields. Showing or hiding
    // them is left to the activity.
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  /**
   * Must run on the UI thread, after which the activity's bound fields are null and must not be
   * touched. Any subclass that overrides it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthInfoActivity target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing, because target
    // was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding no longer holds the activity even if a later
    // step fails.
    this.target = null;

    // Nulling every field that the constructor set releases the view references held by the
    // activity. Afterwards any use of them by the activity fails with a NullPointerException.
    target.healthInfoHealthConditionTv = null;
    target.healthInfoHeight = null;
    target.healthInfoWeight = null;
    target.healthInfoHeightJiantou = null;
    target.healthInfoHeightWeightLl = null;
    target.healthInfoHyperglycemiaTvId = null;
    target.healthInfoPressure1TvId = null;
    target.healthInfoPressure2TvId = null;
    target.healthInfoPeopleStyleLl = null;
    target.healthInfoEatTvId = null;
    target.healthInfoAllergicFoodTvId = null;
    target.healthInfoAllergicFoodLineId = null;
    target.healthInfoAllergicFoodInfoId = null;
    target.healthInfoTabooFoodTvId = null;
    target.healthInfoTabooFoodLineId = null;
    target.healthInfoTabooFoodInfoId = null;
    target.healthInfoLaborSituationTvId = null;
    target.healthInfoSportTvId = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
    target.scrollView = null;

    // Listeners are removed through the binding's own references, not the activity's, because
    // those were just nulled. Each one is detached before its reference is dropped so the view no
    // longer holds the anonymous listener and, through it, the activity.
    view2131297803.setOnClickListener(null);
    view2131297803 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131297800.setOnClickListener(null);
    view2131297800 = null;
    view2131297792.setOnClickListener(null);
    view2131297792 = null;
    view2131297822.setOnClickListener(null);
    view2131297822 = null;
    view2131297810.setOnClickListener(null);
    view2131297810 = null;
    view2131297818.setOnClickListener(null);
    view2131297818 = null;
  }
}
