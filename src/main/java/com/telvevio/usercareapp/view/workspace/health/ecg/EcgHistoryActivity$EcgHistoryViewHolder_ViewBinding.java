/*
 * Binds the five views of one ECG history list row into an EcgHistoryViewHolder and clears them
 * again in unbind. There is only the two-argument constructor, so the caller must pass the row's
 * item view as the search root. A second unbind throws, just as in the activity bindings.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

import lecho.lib.hellocharts.view.PieChartView;

public class EcgHistoryActivity$EcgHistoryViewHolder_ViewBinding implements Unbinder {
  private EcgHistoryActivity.EcgHistoryViewHolder target;

  @UiThread
  public EcgHistoryActivity$EcgHistoryViewHolder_ViewBinding(
      EcgHistoryActivity.EcgHistoryViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks the id or the view has another type, so a mismatched layout
    // fails as soon as the first row is created.
    target.ecgHistoryItemDate = Utils.findRequiredViewAsType(source, R.id.ecg_history_item_date, "field 'ecgHistoryItemDate'", TextView.class);
    target.ecgHistoryItemDetail = Utils.findRequiredViewAsType(source, R.id.ecg_history_item_detail, "field 'ecgHistoryItemDetail'", TextView.class);
    target.ecgHistoryItemDataOne = Utils.findRequiredViewAsType(source, R.id.ecg_history_item_data_one, "field 'ecgHistoryItemDataOne'", PieChartView.class);
    target.ecgHistoryItemDataTwo = Utils.findRequiredViewAsType(source, R.id.ecg_history_item_data_two, "field 'ecgHistoryItemDataTwo'", PieChartView.class);
    target.ecgHistoryItemDataThree = Utils.findRequiredViewAsType(source, R.id.ecg_history_item_data_three, "field 'ecgHistoryItemDataThree'", PieChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgHistoryActivity.EcgHistoryViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgHistoryItemDate = null;
    target.ecgHistoryItemDetail = null;
    target.ecgHistoryItemDataOne = null;
    target.ecgHistoryItemDataTwo = null;
    target.ecgHistoryItemDataThree = null;
  }
}
