/*
 * Binds WebViewTestActivity's four view fields by ID and clears them again on unbind.
 * findRequiredViewAsType receives the field name for its error message when a view is missing or
 * of the wrong type.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class WebViewTestActivity_ViewBinding implements Unbinder {
  private WebViewTestActivity target;

  @UiThread
  public WebViewTestActivity_ViewBinding(WebViewTestActivity target) {
    // Searches the window's decor view, so any view in the whole activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewTestActivity_ViewBinding(WebViewTestActivity target, View source) {
    this.target = target;

    // The activity's own fields are assigned directly, so they must not be private.
    target.newsWebView = Utils.findRequiredViewAsType(source, R.id.news_web_view, "field 'newsWebView'", FrameLayout.class);
    target.toolbarTitleLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_title_left, "field 'toolbarTitleLeft'", TextView.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewTestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.newsWebView = null;
    target.toolbarTitleLeft = null;
    target.toolbarDoTitle = null;
    target.toolbar = null;
  }
}
