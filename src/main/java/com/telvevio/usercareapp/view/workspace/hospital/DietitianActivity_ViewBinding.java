/*
 * Wires DietitianActivity's layout views into its fields and sends clicks on the send and more
 * buttons to its onClick through listeners that drop rapid repeat clicks. unbind clears the fields
 * and listeners and can run only once.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class DietitianActivity_ViewBinding implements Unbinder {
  private DietitianActivity target;

  /**
   * Kept so unbind can remove the send button's listener.
   */
  private View view2131296453;

  private View view2131296439;

  @UiThread
  public DietitianActivity_ViewBinding(DietitianActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DietitianActivity_ViewBinding(final DietitianActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_id, "field 'mListView'", ListView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", EditText.class);
    // A missing view makes the lookup throw with this description rather than leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131296453 = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DietitianActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.bottomLl = null;
    target.etSendmessage = null;
    target.btnSend = null;

    // Detaching the listeners stops the buttons from calling the activity after unbind.
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
