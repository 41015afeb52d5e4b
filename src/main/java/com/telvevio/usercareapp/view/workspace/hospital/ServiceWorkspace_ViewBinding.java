/*
 * Connects ServiceWorkspace's annotated fields and its click handler to a concrete view tree. The
 * constructor looks up four required views by id and assigns them to the fragment's fields. It
 * then attaches a DebouncingOnClickListener to nine views, and each listener forwards the click to
 * target.onClick. A reference to every clicked view is kept so that unbind can remove the
 * listeners later. unbind may run once; it sets the target's view fields to null, which is why the
 * fragment's callbacks test serviceLl for null.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.GradationScrollView;

public class ServiceWorkspace_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind and used there to detect a second call.
   */
  private ServiceWorkspace target;

  /**
   * Each of these holds a view whose listener was set in the constructor, so unbind can detach it.
   */
  private View buttomRlClickView;
  private View rlMyDietitianView;
  private View btnMyDoctorView;
  private View btnMyDietitianView;
  private View hospitalWorkspaceFreeBtnView;
  private View serviceWorkspaceEatBtnView;
  private View serviceWorkspaceSportBtnView;
  private View serviceWorkspaceDurgBtnView;
  private View mainServiceFaceVerifyView;

  @UiThread
  public ServiceWorkspace_ViewBinding(final ServiceWorkspace target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field or
    // method in that error message.
    target.serviceLl = Utils.findRequiredViewAsType(source, R.id.task_main_bottom_recent_service_rl, "field 'serviceLl'", LinearLayout.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", GradationScrollView.class);
    // buttom_rl is both the goButtomRl field and a click source, so the same view is stored in two
    // places.
    view = Utils.findRequiredView(source, R.id.buttom_rl, "field 'goButtomRl' and method 'onClick'");
    target.goButtomRl = view;
    buttomRlClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it; this
    // listener then hands the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_dietitian, "method 'onClick'");
    rlMyDietitianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_doctor, "method 'onClick'");
    btnMyDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_dietitian, "method 'onClick'");
    btnMyDietitianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hospital_workspace_free_btn, "method 'onClick'");
    hospitalWorkspaceFreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_workspace_eat_btn, "method 'onClick'");
    serviceWorkspaceEatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_workspace_sport_btn, "method 'onClick'");
    serviceWorkspaceSportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_workspace_durg_btn, "method 'onClick'");
    serviceWorkspaceDurgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_service_face_verify, "method 'onClick'");
    mainServiceFaceVerifyView = view;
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
    ServiceWorkspace target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer keeps a reference to the fragment.
    this.target = null;

    // After this, serviceLl and the other three fields are null, so network callbacks that arrive
    // late in ServiceWorkspace must check them before use.
    target.serviceLl = null;
    target.topLine = null;
    target.scrollView = null;
    target.goButtomRl = null;

    // Removing the listeners drops the references from the views to the target that the anonymous
    // listeners captured.
    buttomRlClickView.setOnClickListener(null);
    buttomRlClickView = null;
    rlMyDietitianView.setOnClickListener(null);
    rlMyDietitianView = null;
    btnMyDoctorView.setOnClickListener(null);
    btnMyDoctorView = null;
    btnMyDietitianView.setOnClickListener(null);
    btnMyDietitianView = null;
    hospitalWorkspaceFreeBtnView.setOnClickListener(null);
    hospitalWorkspaceFreeBtnView = null;
    serviceWorkspaceEatBtnView.setOnClickListener(null);
    serviceWorkspaceEatBtnView = null;
    serviceWorkspaceSportBtnView.setOnClickListener(null);
    serviceWorkspaceSportBtnView = null;
    serviceWorkspaceDurgBtnView.setOnClickListener(null);
    serviceWorkspaceDurgBtnView = null;
    mainServiceFaceVerifyView.setOnClickListener(null);
    mainServiceFaceVerifyView = null;
  }
}
