/*
 * Binds the views of HealthInfoFirstActivity to its fields and routes clicks on six of them to the
 * activity's onClick. The constructor fills every view field in the activity by id. For the back
 * button, the bottom button, the birthday row and the three labor-situation rows, it also keeps
 * the view and gives it a debouncing click listener. unbind() reverses this. It nulls the same
 * fields, removes those six listeners and then refuses a second call. Between the two calls, the
 * activity's view fields are non-null.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;
import com.zkk.view.rulerview.RulerView;

public class HealthInfoFirstActivity_ViewBinding implements Unbinder {

  /**
   * Activity whose fields are filled. It is set to null at the start of unbind(), which is how a
   * repeated unbind is detected.
   */
  private HealthInfoFirstActivity target;

  /**
   * The six views that received a click listener are kept here, so unbind() can detach those
   * listeners without searching the view tree again.
   */
  private View backBtnClickView;
  private View buttomBtnClickView;
  private View birthdayLlClickView;
  private View laborSituationLl1IdClickView;
  private View laborSituationLl2IdClickView;
  private View laborSituationLl3IdClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or every required lookup fails.
   */
  @UiThread
  public HealthInfoFirstActivity_ViewBinding(HealthInfoFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * and the message includes the quoted field description. A layout change therefore fails here at
   * bind time instead of later at use.
   */
  @UiThread
  public HealthInfoFirstActivity_ViewBinding(final HealthInfoFirstActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is found once as a plain View, cast for the field, and
    // then that same instance gets the listener and is stored for unbind().
    View view;
    target.topIv2 = Utils.findRequiredViewAsType(source, R.id.top_iv_2, "field 'topIv2'", ImageView.class);
    target.topIv3 = Utils.findRequiredViewAsType(source, R.id.top_iv_3, "field 'topIv3'", ImageView.class);
    target.topIv4 = Utils.findRequiredViewAsType(source, R.id.top_iv_4, "field 'topIv4'", ImageView.class);
    // The line views are only needed as plain Views, so they are looked up without a type check.
    target.topLine2 = Utils.findRequiredView(source, R.id.top_line_2, "field 'topLine2'");
    target.topLine3 = Utils.findRequiredView(source, R.id.top_line_3, "field 'topLine3'");
    target.topLine4 = Utils.findRequiredView(source, R.id.top_line_4, "field 'topLine4'");
    target.topTv2 = Utils.findRequiredViewAsType(source, R.id.top_tv_2, "field 'topTv2'", TextView.class);
    target.topTv3 = Utils.findRequiredViewAsType(source, R.id.top_tv_3, "field 'topTv3'", TextView.class);
    target.topTv4 = Utils.findRequiredViewAsType(source, R.id.top_tv_4, "field 'topTv4'", TextView.class);
    target.scrollStep1 = Utils.findRequiredViewAsType(source, R.id.scroll_view_step1, "field 'scrollStep1'", ScrollView.class);
    target.scrollStep2 = Utils.findRequiredViewAsType(source, R.id.scroll_view_step2, "field 'scrollStep2'", ScrollView.class);
    target.scrollStep3 = Utils.findRequiredViewAsType(source, R.id.scroll_view_step3, "field 'scrollStep3'", ScrollView.class);
    target.scrollStep4 = Utils.findRequiredViewAsType(source, R.id.scroll_view_step4, "field 'scrollStep4'", ScrollView.class);
    // The description names both the field and the onClick method, so a missing id reports both
    // dependents.
    view = Utils.findRequiredView(source, R.id.toolbar_title_left, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.toolbar_title_left, "field 'backBtn'", TextView.class);
    backBtnClickView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been
    // dispatched, so rapid double taps reach target.onClick only once. The anonymous class
    // captures target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttom_btn, "field 'buttomBtn' and method 'onClick'");
    target.buttomBtn = Utils.castView(view, R.id.buttom_btn, "field 'buttomBtn'", TextView.class);
    buttomBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two radio buttons and their group are bound separately, so the activity can read either
    // the group's checked id or each button.
    target.sexRb1Id = Utils.findRequiredViewAsType(source, R.id.health_info_base_sex_radio_1_id, "field 'sexRb1Id'", RadioButton.class);
    target.sexRb2Id = Utils.findRequiredViewAsType(source, R.id.health_info_base_sex_radio_2_id, "field 'sexRb2Id'", RadioButton.class);
    target.sexRgId = Utils.findRequiredViewAsType(source, R.id.health_info_sex_radio_group_id, "field 'sexRgId'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.health_info_base_birthday_ll_id, "field 'birthdayLl' and method 'onClick'");
    target.birthdayLl = Utils.castView(view, R.id.health_info_base_birthday_ll_id, "field 'birthdayLl'", LinearLayout.class);
    birthdayLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.health_info_base_year_tv_id, "field 'yearTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.health_info_base_month_tv_id, "field 'monthTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.health_info_base_day_tv_id, "field 'dayTv'", TextView.class);
    target.heightVauleTv = Utils.findRequiredViewAsType(source, R.id.height_vaule_tv, "field 'heightVauleTv'", TextView.class);
    // RulerView comes from the ruler library; the type check fails if the layout uses a different
    // class for this id.
    target.rulerHeight = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'rulerHeight'", RulerView.class);
    target.weightVauleTv = Utils.findRequiredViewAsType(source, R.id.weight_vaule_tv, "field 'weightVauleTv'", TextView.class);
    target.rulerWeight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'rulerWeight'", RulerView.class);
    target.contentStep2 = Utils.findRequiredViewAsType(source, R.id.health_info_ll_content2, "field 'contentStep2'", LinearLayout.class);
    target.checkboxJkId = Utils.findRequiredViewAsType(source, R.id.checkbox_jk_id, "field 'checkboxJkId'", CheckBox.class);
    target.checkboxGxyId = Utils.findRequiredViewAsType(source, R.id.checkbox_gxy_id, "field 'checkboxGxyId'", CheckBox.class);
    target.checkboxTnbId = Utils.findRequiredViewAsType(source, R.id.checkbox_tnb_id, "field 'checkboxTnbId'", CheckBox.class);
    target.diastolicVauleTv = Utils.findRequiredViewAsType(source, R.id.diastolic_vaule_tv, "field 'diastolicVauleTv'", TextView.class);
    target.rulerDiastolic = Utils.findRequiredViewAsType(source, R.id.ruler_diastolic, "field 'rulerDiastolic'", RulerView.class);
    target.systolicVauleTv = Utils.findRequiredViewAsType(source, R.id.systolic_vaule_tv, "field 'systolicVauleTv'", TextView.class);
    target.rulerSystolic = Utils.findRequiredViewAsType(source, R.id.ruler_systolic, "field 'rulerSystolic'", RulerView.class);
    target.hyperglycemiaVauleTv = Utils.findRequiredViewAsType(source, R.id.hyperglycemia_vaule_tv, "field 'hyperglycemiaVauleTv'", TextView.class);
    target.rulerHyperglycemia = Utils.findRequiredViewAsType(source, R.id.ruler_hyperglycemia, "field 'rulerHyperglycemia'", RulerView.class);
    target.healthInfoDiastolicLl = Utils.findRequiredViewAsType(source, R.id.health_info_diastolic_ll, "field 'healthInfoDiastolicLl'", RelativeLayout.class);
    target.healthInfoSystolicLl = Utils.findRequiredViewAsType(source, R.id.health_info_systolic_ll, "field 'healthInfoSystolicLl'", RelativeLayout.class);
    target.healthInfoHyperglycemiaLl = Utils.findRequiredViewAsType(source, R.id.health_info_hyperglycemia_ll, "field 'healthInfoHyperglycemiaLl'", RelativeLayout.class);
    target.loveFoodRb1Id = Utils.findRequiredViewAsType(source, R.id.love_food_rb_1_id, "field 'loveFoodRb1Id'", RadioButton.class);
    target.loveFoodRb2Id = Utils.findRequiredViewAsType(source, R.id.love_food_rb_2_id, "field 'loveFoodRb2Id'", RadioButton.class);
    target.loveFoodRgId = Utils.findRequiredViewAsType(source, R.id.love_food_rg_id, "field 'loveFoodRgId'", RadioGroup.class);
    // The allergy and taboo text inputs must be ContainsEmojiEditView in the layout, not a plain
    // EditText, or the cast check throws.
    target.allergicFoodText = Utils.findRequiredViewAsType(source, R.id.allergic_food_text, "field 'allergicFoodText'", ContainsEmojiEditView.class);
    target.allergicFoodRb1Id = Utils.findRequiredViewAsType(source, R.id.allergic_food_rb_1_id, "field 'allergicFoodRb1Id'", RadioButton.class);
    target.allergicFoodRb2Id = Utils.findRequiredViewAsType(source, R.id.allergic_food_rb_2_id, "field 'allergicFoodRb2Id'", RadioButton.class);
    target.allergicFoodRgId = Utils.findRequiredViewAsType(source, R.id.allergic_food_rg_id, "field 'allergicFoodRgId'", RadioGroup.class);
    target.tabooFoodText = Utils.findRequiredViewAsType(source, R.id.taboo_food_text, "field 'tabooFoodText'", ContainsEmojiEditView.class);
    target.tabooFoodRb1Id = Utils.findRequiredViewAsType(source, R.id.taboo_food_rb_1_id, "field 'tabooFoodRb1Id'", RadioButton.class);
    target.tabooFoodRb2Id = Utils.findRequiredViewAsType(source, R.id.taboo_food_rb_2_id, "field 'tabooFoodRb2Id'", RadioButton.class);
    target.tabooFoodRgId = Utils.findRequiredViewAsType(source, R.id.taboo_food_rg_id, "field 'tabooFoodRgId'", RadioGroup.class);
    target.laborSituationTv1Id = Utils.findRequiredViewAsType(source, R.id.labor_situation_tv_1_id, "field 'laborSituationTv1Id'", TextView.class);
    // The id labor_situation_rb_1_id is cast to LinearLayout, so the layout element with that id
    // must be a LinearLayout, whatever its id suggests. The click goes to the same onClick as the
    // other five clickable views, which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.labor_situation_rb_1_id, "field 'laborSituationLl1Id' and method 'onClick'");
    target.laborSituationLl1Id = Utils.castView(view, R.id.labor_situation_rb_1_id, "field 'laborSituationLl1Id'", LinearLayout.class);
    laborSituationLl1IdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.laborSituationTv2Id = Utils.findRequiredViewAsType(source, R.id.labor_situation_tv_2_id, "field 'laborSituationTv2Id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.labor_situation_rb_2_id, "field 'laborSituationLl2Id' and method 'onClick'");
    target.laborSituationLl2Id = Utils.castView(view, R.id.labor_situation_rb_2_id, "field 'laborSituationLl2Id'", LinearLayout.class);
    laborSituationLl2IdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.laborSituationTv3Id = Utils.findRequiredViewAsType(source, R.id.labor_situation_tv_3_id, "field 'laborSituationTv3Id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.labor_situation_rb_3_id, "field 'laborSituationLl3Id' and method 'onClick'");
    target.laborSituationLl3Id = Utils.castView(view, R.id.labor_situation_rb_3_id, "field 'laborSituationLl3Id'", LinearLayout.class);
    laborSituationLl3IdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four sport radio buttons are bound without a RadioGroup field.
    target.sportRb1Id = Utils.findRequiredViewAsType(source, R.id.sport_rb_1_id, "field 'sportRb1Id'", RadioButton.class);
    target.sportRb2Id = Utils.findRequiredViewAsType(source, R.id.sport_rb_2_id, "field 'sportRb2Id'", RadioButton.class);
    target.sportRb3Id = Utils.findRequiredViewAsType(source, R.id.sport_rb_3_id, "field 'sportRb3Id'", RadioButton.class);
    target.sportRb4Id = Utils.findRequiredViewAsType(source, R.id.sport_rb_4_id, "field 'sportRb4Id'", RadioButton.class);
  }

  /**
   * Marked CallSuper so that any override still clears the fields and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthInfoFirstActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these activity fields yields null, so the activity must not touch
    // its views after unbinding.
    target.topIv2 = null;
    target.topIv3 = null;
    target.topIv4 = null;
    target.topLine2 = null;
    target.topLine3 = null;
    target.topLine4 = null;
    target.topTv2 = null;
    target.topTv3 = null;
    target.topTv4 = null;
    target.scrollStep1 = null;
    target.scrollStep2 = null;
    target.scrollStep3 = null;
    target.scrollStep4 = null;
    target.backBtn = null;
    target.buttomBtn = null;
    target.sexRb1Id = null;
    target.sexRb2Id = null;
    target.sexRgId = null;
    target.birthdayLl = null;
    target.yearTv = null;
    target.monthTv = null;
    target.dayTv = null;
    target.heightVauleTv = null;
    target.rulerHeight = null;
    target.weightVauleTv = null;
    target.rulerWeight = null;
    target.contentStep2 = null;
    target.checkboxJkId = null;
    target.checkboxGxyId = null;
    target.checkboxTnbId = null;
    target.diastolicVauleTv = null;
    target.rulerDiastolic = null;
    target.systolicVauleTv = null;
    target.rulerSystolic = null;
    target.hyperglycemiaVauleTv = null;
    target.rulerHyperglycemia = null;
    target.healthInfoDiastolicLl = null;
    target.healthInfoSystolicLl = null;
    target.healthInfoHyperglycemiaLl = null;
    target.loveFoodRb1Id = null;
    target.loveFoodRb2Id = null;
    target.loveFoodRgId = null;
    target.allergicFoodText = null;
    target.allergicFoodRb1Id = null;
    target.allergicFoodRb2Id = null;
    target.allergicFoodRgId = null;
    target.tabooFoodText = null;
    target.tabooFoodRb1Id = null;
    target.tabooFoodRb2Id = null;
    target.tabooFoodRgId = null;
    target.laborSituationTv1Id = null;
    target.laborSituationLl1Id = null;
    target.laborSituationTv2Id = null;
    target.laborSituationLl2Id = null;
    target.laborSituationTv3Id = null;
    target.laborSituationLl3Id = null;
    target.sportRb1Id = null;
    target.sportRb2Id = null;
    target.sportRb3Id = null;
    target.sportRb4Id = null;

    // Clearing each listener drops the captured reference to the activity held by the view. The
    // stored view fields are then nulled too, so the binding keeps nothing alive.
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
    buttomBtnClickView.setOnClickListener(null);
    buttomBtnClickView = null;
    birthdayLlClickView.setOnClickListener(null);
    birthdayLlClickView = null;
    laborSituationLl1IdClickView.setOnClickListener(null);
    laborSituationLl1IdClickView = null;
    laborSituationLl2IdClickView.setOnClickListener(null);
    laborSituationLl2IdClickView = null;
    laborSituationLl3IdClickView.setOnClickListener(null);
    laborSituationLl3IdClickView = null;
  }
}
