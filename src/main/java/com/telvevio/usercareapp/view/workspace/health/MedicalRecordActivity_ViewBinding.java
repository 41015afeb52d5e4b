/*
 * Assigns MedicalRecordActivity's four view fields from views looked up by id under a source view,
 * and sends clicks on the add button to the activity's onClick through a debouncing listener.
 * unbind nulls those fields and removes the listener, and can succeed only once: a second call
 * throws IllegalStateException.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ButtonBarLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class MedicalRecordActivity_ViewBinding implements Unbinder {
  private MedicalRecordActivity target;

  private View viewMedicalRecordAdd;

  @UiThread
  public MedicalRecordActivity_ViewBinding(MedicalRecordActivity target) {
    // Uses the window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalRecordActivity_ViewBinding(final MedicalRecordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is absent or the view
    // has the wrong type.
    target.medicalRecordList = Utils.findRequiredViewAsType(source, R.id.medical_record_list, "field 'medicalRecordList'", ZrcListView.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.medical_record_add, "field 'medicalRecordAdd' and method 'onClick'");
    target.medicalRecordAdd = Utils.castView(view, R.id.medical_record_add, "field 'medicalRecordAdd'", ButtonBarLayout.class);
    // Kept so unbind can detach the click listener afterwards.
    viewMedicalRecordAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.null_rl, "field 'nullRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the guard above.
    this.target = null;

    target.medicalRecordList = null;
    target.toolbarDoTitle = null;
    target.medicalRecordAdd = null;
    target.nullRl = null;

    viewMedicalRecordAdd.setOnClickListener(null);
    viewMedicalRecordAdd = null;
  }
}
