/*
 * Connects NoticeListActivity's fields to the layout and wires up the search button. The button is
 * found, cast to Button and kept for cleanup, then given a debouncing listener that calls both of
 * the activity's onClick methods. The other views are looked up by id with a type check. unbind
 * nulls the fields, detaches the button's listener and throws if it is called twice.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  /**
   * Kept here so unbind can remove the listener even after the activity's own field has been
   * nulled.
   */
  private View taskToFileSearchBtnView;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    // The error text names the field and both methods, since a missing button breaks all three.
    view = Utils.findRequiredView(source, R.id.task_to_file_search_btn, "field 'taskToFileSearchBtn', method 'onClick', and method 'onClick'");
    target.taskToFileSearchBtn = Utils.castView(view, R.id.task_to_file_search_btn, "field 'taskToFileSearchBtn'", Button.class);
    taskToFileSearchBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For each accepted tap, onClick() runs first and onClick(View) runs second.
        target.onClick();
        target.onClick(p0);
      }
    });
    target.taskToFileSearchTxtId = Utils.findRequiredViewAsType(source, R.id.task_to_file_search_txt_id, "field 'taskToFileSearchTxtId'", ClearEditTextView.class);
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.task_to_file_list_id, "field 'mZrcListView'", ZrcListView.class);
    target.listNullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'listNullRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListActivity target = this.target;
    // Clearing target on the next line makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskToFileSearchBtn = null;
    target.taskToFileSearchTxtId = null;
    target.mZrcListView = null;
    target.listNullRl = null;
    target.errPageRl = null;
    target.errNetworkRl = null;

    // Detaching the listener stops later taps from calling into an activity whose fields are
    // already null.
    taskToFileSearchBtnView.setOnClickListener(null);
    taskToFileSearchBtnView = null;
  }
}
