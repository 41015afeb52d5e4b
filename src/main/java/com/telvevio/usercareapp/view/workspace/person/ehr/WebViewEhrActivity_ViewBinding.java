/*
 * Binds the four views that WebViewEhrActivity marks with @BindView, looking each one up by id
 * under a root view and casting it to the field's type, and sets them back to null on unbind.
 * ButterKnife.bind(activity) reaches this class by its name, and the one-argument constructor uses
 * the window's decor view as the root.
 */
package com.telvevio.usercareapp.view.workspace.person.ehr;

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

public class WebViewEhrActivity_ViewBinding implements Unbinder {
  private WebViewEhrActivity target;

  @UiThread
  public WebViewEhrActivity_ViewBinding(WebViewEhrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewEhrActivity_ViewBinding(WebViewEhrActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is absent or the view has a different type,
    // so a layout change shows up at bind time rather than as a later null.
    target.newsWebView = Utils.findRequiredViewAsType(source, R.id.news_web_view, "field 'newsWebView'", FrameLayout.class);
    target.toolbarTitleLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_title_left, "field 'toolbarTitleLeft'", TextView.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewEhrActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.newsWebView = null;
    target.toolbarTitleLeft = null;
    target.toolbarDoTitle = null;
    target.toolbar = null;
  }
}
