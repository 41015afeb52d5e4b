/*
 * Looks up the five text views of a ServicePackageAdapter row holder in an inflated item view and
 * stores them in the holder's fields. unbind nulls those fields again so the holder drops its view
 * references. Each instance binds exactly one holder, and unbind can run only once after the
 * constructor.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class ServicePackageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServicePackageAdapter.ViewHolder target;

  /**
   * Every lookup is required. An item layout missing any of these ids, or holding a view of
   * another type under one of them, fails during construction rather than later in setContent.
   */
  @UiThread
  public ServicePackageAdapter$ViewHolder_ViewBinding(ServicePackageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.taskResidentServicePackageName = Utils.findRequiredViewAsType(source, R.id.task_resident_service_package_name, "field 'taskResidentServicePackageName'", TextView.class);
    target.taskResidentServicePackageFullName = Utils.findRequiredViewAsType(source, R.id.task_resident_service_package_full_name, "field 'taskResidentServicePackageFullName'", TextView.class);
    target.taskResidentServicePackageProtocol = Utils.findRequiredViewAsType(source, R.id.task_resident_service_package_protocol, "field 'taskResidentServicePackageProtocol'", TextView.class);
    target.taskResidentServicePackageProtocolTag = Utils.findRequiredViewAsType(source, R.id.task_resident_service_package_protocol_tag, "field 'taskResidentServicePackageProtocolTag'", TextView.class);
    target.taskResidentServicePackageSignDate = Utils.findRequiredViewAsType(source, R.id.task_resident_service_package_sign_date, "field 'taskResidentServicePackageSignDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePackageAdapter.ViewHolder target = this.target;
    // This guards against a double unbind: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskResidentServicePackageName = null;
    target.taskResidentServicePackageFullName = null;
    target.taskResidentServicePackageProtocol = null;
    target.taskResidentServicePackageProtocolTag = null;
    target.taskResidentServicePackageSignDate = null;
  }
}
