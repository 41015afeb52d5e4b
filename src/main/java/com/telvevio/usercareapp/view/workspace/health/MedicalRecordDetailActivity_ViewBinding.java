/*
 * Assigns the detail screen's title, time and content-list fields from views looked up by id.
 * unbind sets them back to null and can succeed only once; a second call throws
 * IllegalStateException. No listeners are attached.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class MedicalRecordDetailActivity_ViewBinding implements Unbinder {
  private MedicalRecordDetailActivity target;

  @UiThread
  public MedicalRecordDetailActivity_ViewBinding(MedicalRecordDetailActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalRecordDetailActivity_ViewBinding(MedicalRecordDetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.listViewContent = Utils.findRequiredViewAsType(source, R.id.list_view_content, "field 'listViewContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the guard.
    this.target = null;

    target.title = null;
    target.time = null;
    target.listViewContent = null;
  }
}
