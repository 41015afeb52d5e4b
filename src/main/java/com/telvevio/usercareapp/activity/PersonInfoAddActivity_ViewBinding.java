/*
 * Connects the person-info-add screen's views to the fields of PersonInfoAddActivity and routes
 * clicks on six of them to the activity's onClick. The constructor looks up twelve views under a
 * root view, casts each one to its field's type and stores it in the target. For the six clickable
 * views it also keeps its own reference, so that unbind can detach their listeners later. unbind
 * clears the target's fields and those listeners, and it may be called only once.
 */
package com.telvevio.usercareapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoNewRadioButtonView;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;
import com.telvevio.usercareapp.common.LimitEditView;

public class PersonInfoAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which also marks the binding
   * as cleared.
   */
  private PersonInfoAddActivity target;

  /**
   * view2131299744 keeps the titleDel view so unbind can remove its listener; the next five fields
   * do the same for the age, next, city, street and submit views, in that order.
   */
  private View view2131299744;

  private View view2131299179;

  private View view2131299183;

  private View view2131299180;

  private View view2131299185;

  private View view2131299206;

  @UiThread
  public PersonInfoAddActivity_ViewBinding(PersonInfoAddActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoAddActivity_ViewBinding(final PersonInfoAddActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split because the view is needed both as a typed field and as a plain
    // View for the listener; the description string goes into the error raised when the id is
    // absent or of the wrong type.
    view = Utils.findRequiredView(source, R.id.title_del, "field 'titleDel' and method 'onClick'");
    target.titleDel = Utils.castView(view, R.id.title_del, "field 'titleDel'", ImageView.class);
    view2131299744 = view;
    // All six clickable views call the same target.onClick, so that method has to tell them apart
    // by view id; the debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call and get no field here.
    target.personInfoAddSexRadioGroupId = Utils.findRequiredViewAsType(source, R.id.person_info_add_sex_id, "field 'personInfoAddSexRadioGroupId'", ColumnInfoNewRadioButtonView.class);
    view = Utils.findRequiredView(source, R.id.person_info_add_age_tv, "field 'personInfoAddAgeTv' and method 'onClick'");
    target.personInfoAddAgeTv = Utils.castView(view, R.id.person_info_add_age_tv, "field 'personInfoAddAgeTv'", TextView.class);
    view2131299179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_add_next_btn_id, "field 'personInfoAddNextBtnId' and method 'onClick'");
    target.personInfoAddNextBtnId = Utils.castView(view, R.id.person_info_add_next_btn_id, "field 'personInfoAddNextBtnId'", TextView.class);
    view2131299183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personInfoAddNameEtId = Utils.findRequiredViewAsType(source, R.id.person_info_add_name_et_id, "field 'personInfoAddNameEtId'", LimitEditView.class);
    view = Utils.findRequiredView(source, R.id.person_info_add_city_tv_id, "field 'personInfoAddCityTvId' and method 'onClick'");
    target.personInfoAddCityTvId = Utils.castView(view, R.id.person_info_add_city_tv_id, "field 'personInfoAddCityTvId'", TextView.class);
    view2131299180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_add_street_tv_id, "field 'personInfoAddStreetTvId' and method 'onClick'");
    target.personInfoAddStreetTvId = Utils.castView(view, R.id.person_info_add_street_tv_id, "field 'personInfoAddStreetTvId'", TextView.class);
    view2131299185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personInfoAddDetailAddressEtId = Utils.findRequiredViewAsType(source, R.id.person_info_add_detail_address_et_id, "field 'personInfoAddDetailAddressEtId'", ContainsEmojiEditView.class);
    view = Utils.findRequiredView(source, R.id.person_info_submit_btn_id, "field 'personInfoSubmitBtnId' and method 'onClick'");
    target.personInfoSubmitBtnId = Utils.castView(view, R.id.person_info_submit_btn_id, "field 'personInfoSubmitBtnId'", TextView.class);
    view2131299206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two step containers and the group-type list are only bound, with no listeners.
    target.personInfoStep1 = Utils.findRequiredViewAsType(source, R.id.person_info_step1, "field 'personInfoStep1'", LinearLayout.class);
    target.personInfoStep2 = Utils.findRequiredViewAsType(source, R.id.person_info_step2, "field 'personInfoStep2'", LinearLayout.class);
    target.peopleGroupTypeList = Utils.findRequiredViewAsType(source, R.id.people_group_type_list, "field 'peopleGroupTypeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoAddActivity target = this.target;
    // A second unbind throws, so callers must call it exactly once; the target is cleared before
    // its fields, so the check holds even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.titleDel = null;
    target.personInfoAddSexRadioGroupId = null;
    target.personInfoAddAgeTv = null;
    target.personInfoAddNextBtnId = null;
    target.personInfoAddNameEtId = null;
    target.personInfoAddCityTvId = null;
    target.personInfoAddStreetTvId = null;
    target.personInfoAddDetailAddressEtId = null;
    target.personInfoSubmitBtnId = null;
    target.personInfoStep1 = null;
    target.personInfoStep2 = null;
    target.peopleGroupTypeList = null;

    // Removing each listener ends the reference from the view to the anonymous listener, which
    // captures the target activity.
    view2131299744.setOnClickListener(null);
    view2131299744 = null;
    view2131299179.setOnClickListener(null);
    view2131299179 = null;
    view2131299183.setOnClickListener(null);
    view2131299183 = null;
    view2131299180.setOnClickListener(null);
    view2131299180 = null;
    view2131299185.setOnClickListener(null);
    view2131299185 = null;
    view2131299206.setOnClickListener(null);
    view2131299206 = null;
  }
}
