/*
 * Connects DrugHistoryActivity to its layout. The constructor looks up each view by id, casts it
 * and stores it in the activity's fields. It also wires the add button to the activity's onClick
 * through a debouncing listener. Each lookup uses a required find, which fails at once if the view
 * is missing or of the wrong type. unbind reverses all of this, nulling each field and removing
 * the click listener.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ButtonBarLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class DrugHistoryActivity_ViewBinding implements Unbinder {
  private DrugHistoryActivity target;

  private View serviceDrugAddView;

  @UiThread
  public DrugHistoryActivity_ViewBinding(DrugHistoryActivity target) {
    // The one-argument form searches the whole window, with the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugHistoryActivity_ViewBinding(final DrugHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.task_resident_pguardian_list_id, "field 'mListView'", ZrcListView.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.service_drug_add, "field 'serviceDrugAdd' and method 'onClick'");
    target.serviceDrugAdd = Utils.castView(view, R.id.service_drug_add, "field 'serviceDrugAdd'", ButtonBarLayout.class);
    // The button is kept so that unbind can detach its listener.
    serviceDrugAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchId = Utils.findRequiredViewAsType(source, R.id.search_id, "field 'searchId'", ClearEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugHistoryActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again; the
    // activity's load callbacks check nullRl for null to detect this state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
    target.serviceDrugAdd = null;
    target.searchId = null;

    serviceDrugAddView.setOnClickListener(null);
    serviceDrugAddView = null;
  }
}
