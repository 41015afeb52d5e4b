/*
 * Wires WebViewActivity's annotated fields and click handler to views in its layout, then undoes
 * that wiring. The constructor looks up each id under the given root and fails if a required view
 * is missing or has the wrong type. It assigns the fields and routes clicks on the five clickable
 * views to target.onClick through debouncing listeners. unbind clears those fields and listeners
 * once; the activity's null checks on buttomBtn depend on this clearing.
 */
package com.telvevio.usercareapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept so unbind can detach the listeners; the friend, timeline and QQ rows are bound for clicks
   * only and have no activity field.
   */
  private View viewShareRl;
  private View viewButtomBtn;
  private View viewShareFriendRl;
  private View viewShareCycleRl;
  private View viewShareQqRl;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view is the root, so any id anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.newsWebProgress = Utils.findRequiredViewAsType(source, R.id.news_web_progress, "field 'newsWebProgress'", ProgressBar.class);
    target.newsWebView = Utils.findRequiredViewAsType(source, R.id.news_web_view, "field 'newsWebView'", FrameLayout.class);
    // share_rl is both a field and a click source, so it is looked up once as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.share_rl, "field 'shareRl' and method 'onClick'");
    target.shareRl = Utils.castView(view, R.id.share_rl, "field 'shareRl'", RelativeLayout.class);
    viewShareRl = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'mEmptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttom_btn, "field 'buttomBtn' and method 'onClick'");
    target.buttomBtn = Utils.castView(view, R.id.buttom_btn, "field 'buttomBtn'", TextView.class);
    viewButtomBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend_rl, "method 'onClick'");
    viewShareFriendRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cycle_rl, "method 'onClick'");
    viewShareCycleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_rl, "method 'onClick'");
    viewShareQqRl = view;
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
    WebViewActivity target = this.target;
    // target is cleared at the start, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets late callbacks in the activity, such as the introduceMe result, see
    // that the views are gone.
    target.toolbarTitle = null;
    target.newsWebProgress = null;
    target.newsWebView = null;
    target.shareRl = null;
    target.mEmptyView = null;
    target.buttomBtn = null;

    // Removing the listeners stops the views from reaching the activity through target after
    // unbinding.
    viewShareRl.setOnClickListener(null);
    viewShareRl = null;
    viewButtomBtn.setOnClickListener(null);
    viewButtomBtn = null;
    viewShareFriendRl.setOnClickListener(null);
    viewShareFriendRl = null;
    viewShareCycleRl.setOnClickListener(null);
    viewShareCycleRl = null;
    viewShareQqRl.setOnClickListener(null);
    viewShareQqRl = null;
  }
}
