/*
 * Binds six views of a NewMyCodeActivity to its fields by layout id, and nulls them again in
 * unbind. Each lookup uses ButterKnife's required-view helper, so a missing view or a view of the
 * wrong type fails during binding instead of leaving a null field.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;

public class NewMyCodeActivity_ViewBinding implements Unbinder {
  private NewMyCodeActivity target;

  @UiThread
  public NewMyCodeActivity_ViewBinding(NewMyCodeActivity target) {
    // Uses the window's decor view as the search root, which covers the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMyCodeActivity_ViewBinding(NewMyCodeActivity target, View source) {
    this.target = target;

    target.qrHead = Utils.findRequiredViewAsType(source, R.id.qr_head, "field 'qrHead'", CircleImageView.class);
    target.qrName = Utils.findRequiredViewAsType(source, R.id.qr_name, "field 'qrName'", TextView.class);
    target.qrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qrImage'", ImageView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.jkzkGxy = Utils.findRequiredViewAsType(source, R.id.jkzk_gxy, "field 'jkzkGxy'", TextView.class);
    target.jkzkTnb = Utils.findRequiredViewAsType(source, R.id.jkzk_tnb, "field 'jkzkTnb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMyCodeActivity target = this.target;
    // The target is read, checked and then nulled, so only the first unbind succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrHead = null;
    target.qrName = null;
    target.qrImage = null;
    target.userId = null;
    target.jkzkGxy = null;
    target.jkzkTnb = null;
  }
}
