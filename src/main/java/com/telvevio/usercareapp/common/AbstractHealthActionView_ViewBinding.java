/*
 * ButterKnife binding class that fills the five annotated view fields of an
 * AbstractHealthActionView from a source view and clears them again on unbind.
 */
package com.telvevio.usercareapp.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class AbstractHealthActionView_ViewBinding implements Unbinder {
  private AbstractHealthActionView target;

  @UiThread
  public AbstractHealthActionView_ViewBinding(AbstractHealthActionView target) {
    // Uses the view itself as the source, which is the form ButterKnife.bind(this) in the view's
    // constructor relies on.
    this(target, target);
  }

  @UiThread
  public AbstractHealthActionView_ViewBinding(AbstractHealthActionView target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids or holding a different view
    // type makes binding throw instead of leaving a field null.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.healthActionPic = Utils.findRequiredViewAsType(source, R.id.health_action_pic, "field 'healthActionPic'", ImageView.class);
    target.frmContent = Utils.findRequiredViewAsType(source, R.id.frm_content, "field 'frmContent'", FrameLayout.class);
    target.imgAdorn = Utils.findRequiredViewAsType(source, R.id.img_adorn, "field 'imgAdorn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractHealthActionView target = this.target;
    // Clearing target first makes a second unbind throw rather than silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtTime = null;
    target.healthActionPic = null;
    target.frmContent = null;
    target.imgAdorn = null;
  }
}
