/*
 * Binds the two views of a RoutineUrineAdapter row holder from an inflated item view and clears
 * them again on unbind. The constructor must run first, and unbind can succeed only once.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class RoutineUrineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoutineUrineAdapter.ViewHolder target;

  @UiThread
  public RoutineUrineAdapter$ViewHolder_ViewBinding(RoutineUrineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required: a layout without these ids, or with a view of another type, fails
    // here and names the field in the error.
    target.time = Utils.findRequiredViewAsType(source, R.id.content_inspection_record_list_item_title, "field 'time'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.content_inspection_record_list_item_table, "field 'table'", TableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutineUrineAdapter.ViewHolder target = this.target;
    // The first unbind call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.table = null;
  }
}
