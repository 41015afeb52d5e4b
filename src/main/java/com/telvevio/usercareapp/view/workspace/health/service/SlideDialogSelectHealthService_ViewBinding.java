/*
 * Connects SlideDialogSelectHealthService to its layout. The one-argument constructor searches the
 * dialog window's decor view, stores four views in the dialog's fields, and routes clicks on five
 * views to the dialog's onClick through debouncing listeners. Each clicked view is also kept in a
 * field here so unbind can detach its listener. unbind works only once.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ScrolledGridView;

public class SlideDialogSelectHealthService_ViewBinding implements Unbinder {
  private SlideDialogSelectHealthService target;

  private View view2131296786;

  private View view2131296796;

  private View view2131297825;

  private View view2131297826;

  private View view2131297827;

  @UiThread
  public SlideDialogSelectHealthService_ViewBinding(SlideDialogSelectHealthService target) {
    // The dialog's content must already be set, because the lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideDialogSelectHealthService_ViewBinding(final SlideDialogSelectHealthService target,
      View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw if an id is missing from source; the message strings name
    // the field or method in that error.
    target.healthServiceSelectMenuTypeList = Utils.findRequiredViewAsType(source, R.id.health_service_select_menu_type_list, "field 'healthServiceSelectMenuTypeList'", ScrolledGridView.class);
    view = Utils.findRequiredView(source, R.id.health_service_select_confirm_id, "field 'healthServiceSelectConfirmId' and method 'onClick'");
    target.healthServiceSelectConfirmId = Utils.castView(view, R.id.health_service_select_confirm_id, "field 'healthServiceSelectConfirmId'", Button.class);
    // Kept so unbind can remove this listener later.
    view2131297825 = view;
    // All five listeners forward to the same onClick, which chooses its action by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_service_select_menu_start, "field 'healthServiceSelectMenuStart' and method 'onClick'");
    target.healthServiceSelectMenuStart = Utils.castView(view, R.id.health_service_select_menu_start, "field 'healthServiceSelectMenuStart'", TextView.class);
    view2131297827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_service_select_menu_end, "field 'healthServiceSelectMenuEnd' and method 'onClick'");
    target.healthServiceSelectMenuEnd = Utils.castView(view, R.id.health_service_select_menu_end, "field 'healthServiceSelectMenuEnd'", TextView.class);
    view2131297826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back and reselect views get listeners only, with no field on the dialog.
    view = Utils.findRequiredView(source, R.id.dialog_back_id, "method 'onClick'");
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_reselect_id, "method 'onClick'");
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideDialogSelectHealthService target = this.target;
    // A second call finds target null and throws, so the bindings are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes the dialog drop its view references.
    target.healthServiceSelectMenuTypeList = null;
    target.healthServiceSelectConfirmId = null;
    target.healthServiceSelectMenuStart = null;
    target.healthServiceSelectMenuEnd = null;

    // Each kept view has its listener removed and is then forgotten, so the views no longer reach
    // the dialog through the listeners.
    view2131297825.setOnClickListener(null);
    view2131297825 = null;
    view2131297827.setOnClickListener(null);
    view2131297827 = null;
    view2131297826.setOnClickListener(null);
    view2131297826 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
  }
}
