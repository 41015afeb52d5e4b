/*
 * Fills the title, time and three image fields of a MedicalRecordAdapter.ViewHolder by id from the
 * row view, and nulls them all on unbind. Each lookup throws, naming the field, if its id is
 * absent or the view is of another class.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class MedicalRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind; that null is what makes a second unbind throw.
   */
  private MedicalRecordAdapter.ViewHolder target;

  @UiThread
  public MedicalRecordAdapter$ViewHolder_ViewBinding(MedicalRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the holder.
    this.target = null;

    target.title = null;
    target.time = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
  }
}
