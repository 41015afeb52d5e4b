/*
 * Connects CommunityInfoActivity's annotated fields to their views and its click handler to two of
 * them, and undoes all of it on unbind. The constructor looks up each id in a source view, by
 * default the window's decor view, and throws if a required view is missing or has the wrong type.
 * It keeps the two clickable views so unbind can detach their listeners. Unbind can run only once
 * and leaves every bound field of the activity null.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ScrolledGridView;

public class CommunityInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CommunityInfoActivity target;

  /**
   * These two views are kept only so unbind can remove the click listeners set on them.
   */
  private View expendIvView;
  private View callIvView;

  @UiThread
  public CommunityInfoActivity_ViewBinding(CommunityInfoActivity target) {
    // Uses the whole window as the lookup root, so the content view must already be set when
    // ButterKnife.bind runs in initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityInfoActivity_ViewBinding(final CommunityInfoActivity target, View source) {
    this.target = target;

    View view;
    target.communityInfoHospitalNameTvId = Utils.findRequiredViewAsType(source, R.id.community_info_hospital_name_tv_id, "field 'communityInfoHospitalNameTvId'", TextView.class);
    target.communityInfoHospitalInfoShortTvId = Utils.findRequiredViewAsType(source, R.id.community_info_hospital_info_short_tv_id, "field 'communityInfoHospitalInfoShortTvId'", TextView.class);
    target.communityInfoHospitalInfoLongTvId = Utils.findRequiredViewAsType(source, R.id.community_info_hospital_info_long_tv_id, "field 'communityInfoHospitalInfoLongTvId'", TextView.class);
    target.communityInfoHospitalInfoLongTvId2 = Utils.findRequiredViewAsType(source, R.id.community_info_hospital_info_long_tv_id2, "field 'communityInfoHospitalInfoLongTvId2'", TextView.class);
    // The expand icon is both a field and a click source, so it is looked up once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.community_info_hospital_info_expend_iv_id, "field 'communityInfoHospitalInfoExpendIvId' and method 'onClick'");
    target.communityInfoHospitalInfoExpendIvId = Utils.castView(view, R.id.community_info_hospital_info_expend_iv_id, "field 'communityInfoHospitalInfoExpendIvId'", ImageView.class);
    expendIvView = view;
    // DebouncingOnClickListener filters rapid repeated taps before passing the view to onClick,
    // where the view id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.communityInfoCallTvId = Utils.findRequiredViewAsType(source, R.id.community_info_call_tv_id, "field 'communityInfoCallTvId'", TextView.class);
    // Same pattern for the call button, which also goes to onClick.
    view = Utils.findRequiredView(source, R.id.community_info_call_iv_id, "field 'communityInfoCallIvId' and method 'onClick'");
    target.communityInfoCallIvId = Utils.castView(view, R.id.community_info_call_iv_id, "field 'communityInfoCallIvId'", ImageButton.class);
    callIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.communityInfoAddressTv = Utils.findRequiredViewAsType(source, R.id.community_info_address_tv, "field 'communityInfoAddressTv'", TextView.class);
    target.communityInfoMatchHospitalNoTv = Utils.findRequiredViewAsType(source, R.id.community_info_match_hospital_no_tv_id, "field 'communityInfoMatchHospitalNoTv'", TextView.class);
    target.communityInfoMatchHospitalLeftTbId = Utils.findRequiredViewAsType(source, R.id.community_info_match_hospital_left_tb_id, "field 'communityInfoMatchHospitalLeftTbId'", TableLayout.class);
    target.communityInfoMatchHospitalRightTbId = Utils.findRequiredViewAsType(source, R.id.community_info_match_hospital_right_tb_id, "field 'communityInfoMatchHospitalRightTbId'", TableLayout.class);
    target.communityInfoMatchHospitalGvId = Utils.findRequiredViewAsType(source, R.id.community_info_hospital_department_gv_id, "field 'communityInfoMatchHospitalGvId'", ScrolledGridView.class);
    // The error panels are bound last; the activity's callbacks test errNetworkRl for null to tell
    // whether the bindings still exist.
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is set to null so the activity drops its view references; late request callbacks
    // then see null and return.
    target.communityInfoHospitalNameTvId = null;
    target.communityInfoHospitalInfoShortTvId = null;
    target.communityInfoHospitalInfoLongTvId = null;
    target.communityInfoHospitalInfoLongTvId2 = null;
    target.communityInfoHospitalInfoExpendIvId = null;
    target.communityInfoCallTvId = null;
    target.communityInfoCallIvId = null;
    target.communityInfoAddressTv = null;
    target.communityInfoMatchHospitalNoTv = null;
    target.communityInfoMatchHospitalLeftTbId = null;
    target.communityInfoMatchHospitalRightTbId = null;
    target.communityInfoMatchHospitalGvId = null;
    target.errNetworkRl = null;
    target.errPageRl = null;

    // The listeners are cleared before the stored views are dropped, so those views no longer
    // reference this binding or the activity.
    expendIvView.setOnClickListener(null);
    expendIvView = null;
    callIvView.setOnClickListener(null);
    callIvView = null;
  }
}
