/*
 * Connects the annotated fields of TodayMonitorRecordActivity and its exception button click to
 * views in the activity's layout, and undoes both in unbind. The one-argument constructor searches
 * the window's decor view. The two-argument constructor looks up each id, assigns the typed view
 * to its field and wires btn_exception to onViewClicked. The button view is kept in its own field
 * so that unbind can remove its click listener after clearing the activity's fields.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class TodayMonitorRecordActivity_ViewBinding implements Unbinder {
  private TodayMonitorRecordActivity target;

  private View btnExceptionView;

  @UiThread
  public TodayMonitorRecordActivity_ViewBinding(TodayMonitorRecordActivity target) {
    // Searches the whole window, so any view in the content layout can be found; this only works
    // once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayMonitorRecordActivity_ViewBinding(final TodayMonitorRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvSsyValue = Utils.findRequiredViewAsType(source, R.id.tv_ssy_value, "field 'tvSsyValue'", TextView.class);
    target.tvSzyValue = Utils.findRequiredViewAsType(source, R.id.tv_szy_value, "field 'tvSzyValue'", TextView.class);
    target.tvGxyDescribe = Utils.findRequiredViewAsType(source, R.id.tv_gxy_describe, "field 'tvGxyDescribe'", TextView.class);
    target.rlPressure = Utils.findRequiredViewAsType(source, R.id.rl_pressure, "field 'rlPressure'", RelativeLayout.class);
    target.tvTnbValue = Utils.findRequiredViewAsType(source, R.id.tv_tnb_value, "field 'tvTnbValue'", TextView.class);
    target.tvTnbDescribe = Utils.findRequiredViewAsType(source, R.id.tv_tnb_describe, "field 'tvTnbDescribe'", TextView.class);
    target.rlSugar = Utils.findRequiredViewAsType(source, R.id.rl_sugar, "field 'rlSugar'", RelativeLayout.class);
    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
    target.tvAnalysisResult = Utils.findRequiredViewAsType(source, R.id.tv_analysis_result, "field 'tvAnalysisResult'", TextView.class);
    // The button is fetched untyped first because the same view feeds both the field, after a
    // checked cast, and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_exception, "field 'btnException' and method 'onViewClicked'");
    target.btnException = Utils.castView(view, R.id.btn_exception, "field 'btnException'", Button.class);
    btnExceptionView = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayMonitorRecordActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSsyValue = null;
    target.tvSzyValue = null;
    target.tvGxyDescribe = null;
    target.rlPressure = null;
    target.tvTnbValue = null;
    target.tvTnbDescribe = null;
    target.rlSugar = null;
    target.tvTestTime = null;
    target.tvAnalysisResult = null;
    target.btnException = null;

    // Removing the listener drops the reference its anonymous class holds to the activity.
    btnExceptionView.setOnClickListener(null);
    btnExceptionView = null;
  }
}
