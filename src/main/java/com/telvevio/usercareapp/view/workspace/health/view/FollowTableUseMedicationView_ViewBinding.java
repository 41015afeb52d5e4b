/*
 * Binds the medication section's two container layouts and three text rows from the inflated view
 * tree into a FollowTableUseMedicationView, and nulls them again on unbind. The constructor needs
 * a view tree that contains all five ids. Unbind throws IllegalStateException on a second call,
 * and because of @CallSuper any subclass that overrides it must call it.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableUseMedicationView_ViewBinding implements Unbinder {
  private FollowTableUseMedicationView target;

  @UiThread
  public FollowTableUseMedicationView_ViewBinding(FollowTableUseMedicationView target,
      View source) {
    this.target = target;

    // Every id is required, so the medication layout must contain both frames even though the
    // target hides the extra one for some types. A missing or wrongly typed view fails here, at
    // bind time.
    target.followTableGxyUseMedicationFrame = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_use_medication_frame, "field 'followTableGxyUseMedicationFrame'", LinearLayout.class);
    target.followTableGxyUseMedicationYdsNameTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_use_medication_yds_name_tv, "field 'followTableGxyUseMedicationYdsNameTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxyEatMedicationItemNumTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_eat_medication_item_num_tv, "field 'followTableGxyEatMedicationItemNumTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxyUseMedicationYdsFrame = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_use_medication_yds_frame, "field 'followTableGxyUseMedicationYdsFrame'", LinearLayout.class);
    target.followTableGxyUseMedicationTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_use_medication_tv, "field 'followTableGxyUseMedicationTv'", ColumnInfoGxyBaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTableUseMedicationView target = this.target;
    // Cleared before the fields, so any repeated call stops at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references lets the view tree be collected while the target lives on.
    target.followTableGxyUseMedicationFrame = null;
    target.followTableGxyUseMedicationYdsNameTv = null;
    target.followTableGxyEatMedicationItemNumTv = null;
    target.followTableGxyUseMedicationYdsFrame = null;
    target.followTableGxyUseMedicationTv = null;
  }
}
