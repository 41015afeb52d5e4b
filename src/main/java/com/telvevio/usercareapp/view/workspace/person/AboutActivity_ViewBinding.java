/*
 * Connects AboutActivity's two TextView fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and each required
 * lookup fails with a message naming the field if the id is absent or the view is not a TextView.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.workspaceItemPersonAboutAppVersionId = Utils.findRequiredViewAsType(source, R.id.workspace_item_person_about_app_version_id, "field 'workspaceItemPersonAboutAppVersionId'", TextView.class);
    target.workspaceItemPersonAboutContentId = Utils.findRequiredViewAsType(source, R.id.workspace_item_person_about_content_id, "field 'workspaceItemPersonAboutContentId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // unbind works once: target is nulled below, so a second call finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workspaceItemPersonAboutAppVersionId = null;
    target.workspaceItemPersonAboutContentId = null;
  }
}
