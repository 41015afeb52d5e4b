/*
 * Binds EcgActivity's view fields to views found under a layout root and routes clicks on the
 * connect and start buttons to the activity's onClick. The constructor fills each field, failing
 * if a required view is missing or has the wrong type, and keeps the two button views so that
 * unbind can later detach their listeners. unbind may run only once; afterwards the activity's
 * fields are null, and a second call throws.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.calnenex.osdk.ecgbrowser.RealTimeEcgBrowser;

public class EcgActivity_ViewBinding implements Unbinder {
  private EcgActivity target;

  private View ecgConnectView;

  private View ecgStartView;

  @UiThread
  public EcgActivity_ViewBinding(EcgActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgActivity_ViewBinding(final EcgActivity target, View source) {
    this.target = target;

    View view;
    target.ecgRealTimeBrowser = Utils.findRequiredViewAsType(source, R.id.ecg_real_time_browser, "field 'ecgRealTimeBrowser'", RealTimeEcgBrowser.class);
    target.ecgBatteryTv = Utils.findRequiredViewAsType(source, R.id.ecg_battery_tv, "field 'ecgBatteryTv'", TextView.class);
    target.ecgRhythmTv = Utils.findRequiredViewAsType(source, R.id.ecg_rhythm_tv, "field 'ecgRhythmTv'", TextView.class);
    target.ecgRateTv = Utils.findRequiredViewAsType(source, R.id.ecg_rate_tv, "field 'ecgRateTv'", TextView.class);
    target.ecgGainTv = Utils.findRequiredViewAsType(source, R.id.ecg_gain_tv, "field 'ecgGainTv'", TextView.class);
    target.ecgSpeedTv = Utils.findRequiredViewAsType(source, R.id.ecg_speed_tv, "field 'ecgSpeedTv'", TextView.class);
    target.ecgRaddyTv = Utils.findRequiredViewAsType(source, R.id.ecg_ready_tv, "field 'ecgRaddyTv'", TextView.class);
    target.ecgRrPointIv = Utils.findRequiredViewAsType(source, R.id.ecg_rr_point_iv, "field 'ecgRrPointIv'", ImageView.class);
    // findRequiredView is used for the buttons instead of findRequiredViewAsType because the raw
    // view is also kept, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ecg_connect, "field 'ecgConnect' and method 'onClick'");
    target.ecgConnect = Utils.castView(view, R.id.ecg_connect, "field 'ecgConnect'", Button.class);
    ecgConnectView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
    // finished with the first one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_start, "field 'ecgStart' and method 'onClick'");
    target.ecgStart = Utils.castView(view, R.id.ecg_start, "field 'ecgStart'", Button.class);
    ecgStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgRealTimeBrowser = null;
    target.ecgBatteryTv = null;
    target.ecgRhythmTv = null;
    target.ecgRateTv = null;
    target.ecgGainTv = null;
    target.ecgSpeedTv = null;
    target.ecgRaddyTv = null;
    target.ecgRrPointIv = null;
    target.ecgConnect = null;
    target.ecgStart = null;

    // Removing the listeners stops the button views from holding the activity through the listener
    // objects after unbinding.
    ecgConnectView.setOnClickListener(null);
    ecgConnectView = null;
    ecgStartView.setOnClickListener(null);
    ecgStartView = null;
  }
}
