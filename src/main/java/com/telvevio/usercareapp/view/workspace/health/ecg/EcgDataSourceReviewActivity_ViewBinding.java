/*
 * Wires an EcgDataSourceReviewActivity to its layout. The constructor looks up each required view
 * by id under a root view, stores it in the activity's fields, and attaches a debounced click
 * handler to the edit button that forwards to the activity's onClick. The binding keeps the
 * activity until unbind, which nulls every field it set and detaches that listener. unbind may run
 * only once per binding, and a second call throws.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;

import lecho.lib.hellocharts.view.PieChartView;

public class EcgDataSourceReviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private EcgDataSourceReviewActivity target;

  /**
   * The edit button is not stored on the activity, so it is held here only so unbind can remove
   * its listener.
   */
  private View ecgEditBtnView;

  @UiThread
  public EcgDataSourceReviewActivity_ViewBinding(EcgDataSourceReviewActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgDataSourceReviewActivity_ViewBinding(final EcgDataSourceReviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the stated class,
    // and the quoted text names the field in that error.
    target.dataSourceEcgBrowser = Utils.findRequiredViewAsType(source, R.id.DataSourceEcgBrowser, "field 'dataSourceEcgBrowser'", DataSourceEcgBrowser.class);
    target.ecgRateAvPie = Utils.findRequiredViewAsType(source, R.id.ecg_rate_av_pie, "field 'ecgRateAvPie'", PieChartView.class);
    target.ecgRrRangePie = Utils.findRequiredViewAsType(source, R.id.ecg_rr_range_pie, "field 'ecgRrRangePie'", PieChartView.class);
    target.ecgRateRangePie = Utils.findRequiredViewAsType(source, R.id.ecg_rate_range_pie, "field 'ecgRateRangePie'", PieChartView.class);
    target.ecgRateAvTv = Utils.findRequiredViewAsType(source, R.id.ecg_rate_av_tv, "field 'ecgRateAvTv'", TextView.class);
    target.ecgRrRangeTv = Utils.findRequiredViewAsType(source, R.id.ecg_rr_range_tv, "field 'ecgRrRangeTv'", TextView.class);
    target.ecgRateRangeTv = Utils.findRequiredViewAsType(source, R.id.ecg_rate_range_tv, "field 'ecgRateRangeTv'", TextView.class);
    target.ecgRrRangeRisk = Utils.findRequiredViewAsType(source, R.id.ecg_rr_range_risk, "field 'ecgRrRangeRisk'", TextView.class);
    target.ecgRrRiskDescribe = Utils.findRequiredViewAsType(source, R.id.ecg_rr_risk_describe, "field 'ecgRrRiskDescribe'", TextView.class);
    target.ecgReviewStart = Utils.findRequiredViewAsType(source, R.id.ecg_review_start, "field 'ecgReviewStart'", CheckBox.class);
    target.ecgReviewLock = Utils.findRequiredViewAsType(source, R.id.ecg_review_lock, "field 'ecgReviewLock'", CheckBox.class);
    target.ecgRemarkContentTv = Utils.findRequiredViewAsType(source, R.id.ecg_remark_content_tv, "field 'ecgRemarkContentTv'", TextView.class);
    target.seekBarIndexSeconds = Utils.findRequiredViewAsType(source, R.id.seekBar_index_seconds, "field 'seekBarIndexSeconds'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ecg_edit_btn, "method 'onClick'");
    ecgEditBtnView = view;
    // The debouncing listener lets a burst of taps reach onClick once, and it passes the tapped
    // view through so the activity can tell which view fired.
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
    EcgDataSourceReviewActivity target = this.target;
    // Because target is cleared right after this check, any later unbind fails here instead of
    // nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataSourceEcgBrowser = null;
    target.ecgRateAvPie = null;
    target.ecgRrRangePie = null;
    target.ecgRateRangePie = null;
    target.ecgRateAvTv = null;
    target.ecgRrRangeTv = null;
    target.ecgRateRangeTv = null;
    target.ecgRrRangeRisk = null;
    target.ecgRrRiskDescribe = null;
    target.ecgReviewStart = null;
    target.ecgReviewLock = null;
    target.ecgRemarkContentTv = null;
    target.seekBarIndexSeconds = null;

    // Detaching the listener drops the button's reference to the anonymous class, which captures
    // the activity.
    ecgEditBtnView.setOnClickListener(null);
    ecgEditBtnView = null;
  }
}
