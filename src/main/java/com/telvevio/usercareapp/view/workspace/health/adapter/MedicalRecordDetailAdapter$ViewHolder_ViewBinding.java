/*
 * Binds and releases the two views of a MedicalRecordDetailAdapter.ViewHolder. The constructor
 * looks each view up by id in the source view and stores it on the target holder. unbind clears
 * those fields and the target reference.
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

public class MedicalRecordDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicalRecordDetailAdapter.ViewHolder target;

  @UiThread
  public MedicalRecordDetailAdapter$ViewHolder_ViewBinding(MedicalRecordDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.medicalRecordImage = Utils.findRequiredViewAsType(source, R.id.medical_record_image, "field 'medicalRecordImage'", ImageView.class);
    target.medicalRecordTip = Utils.findRequiredViewAsType(source, R.id.medical_record_tip, "field 'medicalRecordTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalRecordDetailAdapter.ViewHolder target = this.target;
    // target is set to null on the first unbind, so a second call lands here and throws; each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medicalRecordImage = null;
    target.medicalRecordTip = null;
  }
}
