/*
 * Wires the six widgets of a prescription list row into a HealthPrescriptionAdapter.ViewHolder by
 * looking each one up by id in the row view, and drops those references again on unbind. The
 * constructor fills every field at once, and the binding keeps its target until unbind is called a
 * single time.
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

public class HealthPrescriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null on unbind, which is how a repeated unbind is detected.
   */
  private HealthPrescriptionAdapter.ViewHolder target;

  @UiThread
  public HealthPrescriptionAdapter$ViewHolder_ViewBinding(HealthPrescriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if source lacks the id or the
    // view found is not of the given class. A layout that drops or retypes one of these ids
    // therefore fails when the row is created, instead of leaving a null field for setContent to
    // trip over.
    target.contentHealthPrescriptionListItemImgType = Utils.findRequiredViewAsType(source, R.id.content_health_prescription_list_item_img_type, "field 'contentHealthPrescriptionListItemImgType'", ImageView.class);
    target.contentHealthPrescriptionListItemType = Utils.findRequiredViewAsType(source, R.id.content_health_prescription_list_item_type, "field 'contentHealthPrescriptionListItemType'", TextView.class);
    target.contentHealthPrescriptionListItemDate = Utils.findRequiredViewAsType(source, R.id.content_health_prescription_list_item_date, "field 'contentHealthPrescriptionListItemDate'", TextView.class);
    target.contentHealthPrescriptionListItemDoctor = Utils.findRequiredViewAsType(source, R.id.content_health_prescription_list_item_doctor, "field 'contentHealthPrescriptionListItemDoctor'", TextView.class);
    target.contentHealthPrescriptionListItemImgTxt = Utils.findRequiredViewAsType(source, R.id.content_health_prescription_list_item_img_txt, "field 'contentHealthPrescriptionListItemImgTxt'", TextView.class);
    target.contentHealthPrescriptionListItemImgVoice = Utils.findRequiredViewAsType(source, R.id.content_health_prescription_list_item_img_voice, "field 'contentHealthPrescriptionListItemImgVoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPrescriptionAdapter.ViewHolder target = this.target;
    // Unbinding is one-shot: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's hold on the row's widgets.
    target.contentHealthPrescriptionListItemImgType = null;
    target.contentHealthPrescriptionListItemType = null;
    target.contentHealthPrescriptionListItemDate = null;
    target.contentHealthPrescriptionListItemDoctor = null;
    target.contentHealthPrescriptionListItemImgTxt = null;
    target.contentHealthPrescriptionListItemImgVoice = null;
  }
}
