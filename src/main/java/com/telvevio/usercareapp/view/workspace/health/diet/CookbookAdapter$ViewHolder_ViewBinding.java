/*
 * Fills CookbookAdapter.ViewHolder's six view fields from a row view, and clears them again on
 * unbind. Each lookup through Utils.findRequiredViewAsType fails with an exception naming the
 * field if the id is missing or the view has the wrong type. unbind may run only once. A second
 * call throws, because target is set to null on the first call.
 */
package com.telvevio.usercareapp.view.workspace.health.diet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class CookbookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CookbookAdapter.ViewHolder target;

  @UiThread
  public CookbookAdapter$ViewHolder_ViewBinding(CookbookAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivDietSample = Utils.findRequiredViewAsType(source, R.id.iv_diet_sample, "field 'ivDietSample'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.fabFunnel = Utils.findRequiredViewAsType(source, R.id.fab_funnel, "field 'fabFunnel'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the instance field be set to null before the view fields are cleared,
    // and that null field marks the binding as used.
    CookbookAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDietSample = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.llCenter = null;
    target.fabFunnel = null;
    target.llRoot = null;
  }
}
