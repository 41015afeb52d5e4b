/*
 * Binds the activity's layout views to its fields by id and wires the input card to the activity's
 * onClick through a debounced listener. unbind clears those fields and removes the listener;
 * calling it a second time throws IllegalStateException because the target is already null.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class EditMedicalRecordActivity_ViewBinding implements Unbinder {
  private EditMedicalRecordActivity target;

  private View addMedicalRecordInputCardView;

  @UiThread
  public EditMedicalRecordActivity_ViewBinding(EditMedicalRecordActivity target) {
    // Uses the window's decor view as the root for looking up every bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMedicalRecordActivity_ViewBinding(EditMedicalRecordActivity target, View source) {
    this.target = target;

    View view;
    target.addMedicalRecordName = Utils.findRequiredViewAsType(source, R.id.add_medical_record_name, "field 'addMedicalRecordName'", EditText.class);
    target.addMedicalRecordLl = Utils.findRequiredViewAsType(source, R.id.add_medical_record_ll, "field 'addMedicalRecordLl'", LinearLayout.class);
    // The card view is kept so unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.add_medical_record_input_card, "field 'addMedicalRecordInputCard' and method 'onClick'");
    target.addMedicalRecordInputCard = Utils.castView(view, R.id.add_medical_record_input_card, "field 'addMedicalRecordInputCard'", RelativeLayout.class);
    addMedicalRecordInputCardView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the popup
    // toggle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMedicalRecordActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addMedicalRecordName = null;
    target.addMedicalRecordLl = null;
    target.addMedicalRecordInputCard = null;
    target.toolbarDoTitle = null;

    addMedicalRecordInputCardView.setOnClickListener(null);
    addMedicalRecordInputCardView = null;
  }
}
