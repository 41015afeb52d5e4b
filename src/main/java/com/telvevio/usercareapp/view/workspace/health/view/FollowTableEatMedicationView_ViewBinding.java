/*
 * Points the six row and label fields of the medication view at the matching views of the inflated
 * layout. On unbind it clears the same six fields, and the view's null check on the compliance row
 * then stops further drawing. Each lookup goes by resource id, with a field description used in
 * the failure message.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableEatMedicationView_ViewBinding implements Unbinder {
  private FollowTableEatMedicationView target;

  @UiThread
  public FollowTableEatMedicationView_ViewBinding(FollowTableEatMedicationView target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is missing or the view
    // has another type. The layout must therefore contain all six views with these types, and
    // binding stops at the first failure.
    target.followTableGxyEatMedicationComplianceTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_eat_medication_compliance_tv, "field 'followTableGxyEatMedicationComplianceTv'", ColumnInfoGxyBaseTextView.class);
    target.followTableGxyEatMedicationBlfyLabel = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_eat_medication_blfy_label, "field 'followTableGxyEatMedicationBlfyLabel'", TextView.class);
    target.followTableGxyEatMedicationBlfyLabelNull = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_eat_medication_blfy_label_null, "field 'followTableGxyEatMedicationBlfyLabelNull'", TextView.class);
    target.followTableGxyEatMedicationBlfyTxt = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_eat_medication_blfy_txt, "field 'followTableGxyEatMedicationBlfyTxt'", TextView.class);
    target.followTableGxyEatMedicationBlfyFrame = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_eat_medication_blfy_frame, "field 'followTableGxyEatMedicationBlfyFrame'", LinearLayout.class);
    target.followTableGxyEatMedicationHypoglycemiaTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_eat_medication_hypoglycemia_tv, "field 'followTableGxyEatMedicationHypoglycemiaTv'", ColumnInfoGxyBaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTableEatMedicationView target = this.target;
    // Only the first unbind succeeds. It nulls target, so a repeated call throws before touching
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The compliance row is cleared along with the rest. Because setViewInfo checks only this
    // field, nulling it is what makes later setContent calls skip drawing.
    target.followTableGxyEatMedicationComplianceTv = null;
    target.followTableGxyEatMedicationBlfyLabel = null;
    target.followTableGxyEatMedicationBlfyLabelNull = null;
    target.followTableGxyEatMedicationBlfyTxt = null;
    target.followTableGxyEatMedicationBlfyFrame = null;
    target.followTableGxyEatMedicationHypoglycemiaTv = null;
  }
}
