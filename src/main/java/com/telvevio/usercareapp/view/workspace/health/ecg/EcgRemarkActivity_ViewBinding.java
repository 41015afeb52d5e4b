/*
 * Connects EcgRemarkActivity to its layout by finding the remark field and the save button by id
 * and storing both on the activity. Debounced clicks on the button are routed to the activity's
 * no-argument onClick. unbind clears both fields and the listener, and it throws if called twice.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;

public class EcgRemarkActivity_ViewBinding implements Unbinder {
  private EcgRemarkActivity target;

  /**
   * Kept so unbind can detach the click listener without going through the activity.
   */
  private View ecgRemarkSaveBtnView;

  @UiThread
  public EcgRemarkActivity_ViewBinding(EcgRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgRemarkActivity_ViewBinding(final EcgRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.ecgRemarkContentTv = Utils.findRequiredViewAsType(source, R.id.ecg_remark_content_tv, "field 'ecgRemarkContentTv'", ContainsEmojiEditView.class);
    // One lookup serves both the field and the click handler, and castView then checks the type
    // and throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.ecg_remark_save_btn, "field 'ecgRemarkSaveBtn' and method 'onClick'");
    target.ecgRemarkSaveBtn = Utils.castView(view, R.id.ecg_remark_save_btn, "field 'ecgRemarkSaveBtn'", Button.class);
    ecgRemarkSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgRemarkContentTv = null;
    target.ecgRemarkSaveBtn = null;

    ecgRemarkSaveBtnView.setOnClickListener(null);
    ecgRemarkSaveBtnView = null;
  }
}
