/*
 * Implements, for ButterKnife, the @BindView fields and @OnClick handler that
 * DeviceServiceActivity declares. Each view is looked up as required, cast and stored on the
 * activity, and the two clickable views are also kept here so that unbind can detach their
 * listeners. unbind nulls every field it set and may run only once.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class DeviceServiceActivity_ViewBinding implements Unbinder {
  private DeviceServiceActivity target;

  private View devicePressBindingView;

  private View deviceSurgeBindingView;

  @UiThread
  public DeviceServiceActivity_ViewBinding(DeviceServiceActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceServiceActivity_ViewBinding(final DeviceServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.device_press_binding, "field 'devicePressBinding' and method 'onClick'");
    target.devicePressBinding = Utils.castView(view, R.id.device_press_binding, "field 'devicePressBinding'", TextView.class);
    devicePressBindingView = view;
    // DebouncingOnClickListener drops clicks that come too close together before forwarding to
    // onClick, which also applies its own StaticMethod.enableClick throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.devicePressNo = Utils.findRequiredViewAsType(source, R.id.device_press_no, "field 'devicePressNo'", TextView.class);
    target.devicePressLl = Utils.findRequiredViewAsType(source, R.id.device_press_ll, "field 'devicePressLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.device_surge_binding, "field 'deviceSurgeBinding' and method 'onClick'");
    target.deviceSurgeBinding = Utils.castView(view, R.id.device_surge_binding, "field 'deviceSurgeBinding'", TextView.class);
    deviceSurgeBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.deviceSurgeNo = Utils.findRequiredViewAsType(source, R.id.device_surge_no, "field 'deviceSurgeNo'", TextView.class);
    target.deviceSurgeLl = Utils.findRequiredViewAsType(source, R.id.device_surge_ll, "field 'deviceSurgeLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceServiceActivity target = this.target;
    // A second call throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicePressBinding = null;
    target.devicePressNo = null;
    target.devicePressLl = null;
    target.deviceSurgeBinding = null;
    target.deviceSurgeNo = null;
    target.deviceSurgeLl = null;

    // Removing the listeners stops these views from calling back into the released activity.
    devicePressBindingView.setOnClickListener(null);
    devicePressBindingView = null;
    deviceSurgeBindingView.setOnClickListener(null);
    deviceSurgeBindingView = null;
  }
}
