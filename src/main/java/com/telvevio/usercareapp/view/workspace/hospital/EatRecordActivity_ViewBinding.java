/*
 * Connects the activity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor looks the views up under the window's decor view, and the
 * two-argument one under any given root. Each lookup needs the id to exist with the stated type.
 * unbind sets every bound field to null, which the activity's callbacks detect through nullRl, and
 * it can run only once.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class EatRecordActivity_ViewBinding implements Unbinder {
  private EatRecordActivity target;

  @UiThread
  public EatRecordActivity_ViewBinding(EatRecordActivity target) {
    // Looks up views under the decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EatRecordActivity_ViewBinding(EatRecordActivity target, View source) {
    this.target = target;

    target.tvMonthTitle = Utils.findRequiredViewAsType(source, R.id.tv_month_title, "field 'tvMonthTitle'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageButton.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageButton.class);
    target.rvContentList = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'rvContentList'", RecyclerView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
    target.swipeNoUser = Utils.findRequiredViewAsType(source, R.id.swipe_no_user, "field 'swipeNoUser'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EatRecordActivity target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.tvMonthTitle = null;
    target.btnLeft = null;
    target.rvTitle = null;
    target.btnRight = null;
    target.rvContentList = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
    target.swipeNoUser = null;
  }
}
