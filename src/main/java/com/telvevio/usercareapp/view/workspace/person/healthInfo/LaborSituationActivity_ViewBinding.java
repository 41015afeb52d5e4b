/*
 * Assigns LaborSituationActivity's view fields from its layout, routes clicks on the three rows to
 * its onClick, and undoes both in unbind. The one-argument constructor searches the activity
 * window's decor view, so the layout must already be set as the content view. unbind may be called
 * only once.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class LaborSituationActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind sees null and throws.
   */
  private LaborSituationActivity target;

  /**
   * The three row views are kept so that unbind can detach their click listeners.
   */
  private View rb1ClickView;
  private View rb2ClickView;
  private View rb3ClickView;

  @UiThread
  public LaborSituationActivity_ViewBinding(LaborSituationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaborSituationActivity_ViewBinding(final LaborSituationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    target.tv1Id = Utils.findRequiredViewAsType(source, R.id.tv_1_id, "field 'tv1Id'", TextView.class);
    // When the id is missing, findRequiredView fails with an error that names the field and the
    // method, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.rb_1_id, "field 'll1Id' and method 'onClick'");
    target.ll1Id = Utils.castView(view, R.id.rb_1_id, "field 'll1Id'", LinearLayout.class);
    rb1ClickView = view;
    // The debouncing listener forwards the click to onClick. It ignores clicks that arrive before
    // the main thread has re-armed it after the previous click, so rapid taps on different rows do
    // not pile up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv2Id = Utils.findRequiredViewAsType(source, R.id.tv_2_id, "field 'tv2Id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_2_id, "field 'll2Id' and method 'onClick'");
    target.ll2Id = Utils.castView(view, R.id.rb_2_id, "field 'll2Id'", LinearLayout.class);
    rb2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv3Id = Utils.findRequiredViewAsType(source, R.id.tv_3_id, "field 'tv3Id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_3_id, "field 'll3Id' and method 'onClick'");
    target.ll3Id = Utils.castView(view, R.id.rb_3_id, "field 'll3Id'", LinearLayout.class);
    rb3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaborSituationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarDoTitle = null;
    target.tv1Id = null;
    target.ll1Id = null;
    target.tv2Id = null;
    target.ll2Id = null;
    target.tv3Id = null;
    target.ll3Id = null;

    // Removing the listeners drops the references the views hold back to the activity.
    rb1ClickView.setOnClickListener(null);
    rb1ClickView = null;
    rb2ClickView.setOnClickListener(null);
    rb2ClickView = null;
    rb3ClickView.setOnClickListener(null);
    rb3ClickView = null;
  }
}
