/*
 * Binds NewMyFamilyActivity's eight layout views to the activity's fields, and no listeners are
 * attached. The constructor looks up each view by id under the given root. unbind nulls those
 * fields and can run only once.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.GradationScrollView;
import com.telvevio.usercareapp.common.ScrolledListView;

public class NewMyFamilyActivity_ViewBinding implements Unbinder {
  private NewMyFamilyActivity target;

  @UiThread
  public NewMyFamilyActivity_ViewBinding(NewMyFamilyActivity target) {
    // The decor view lets the ids be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMyFamilyActivity_ViewBinding(NewMyFamilyActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so a layout missing any
    // of these views fails at bind time instead of later.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ScrolledListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", GradationScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
    target.nullTv = Utils.findRequiredViewAsType(source, R.id.list_null_tv_id, "field 'nullTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMyFamilyActivity target = this.target;
    // Nulling target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.listView = null;
    target.scrollView = null;
    target.toolbar = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    // After this the activity's nullRl is null, and the activity's load callbacks check that to
    // skip view updates.
    target.nullRl = null;
    target.nullTv = null;
  }
}
