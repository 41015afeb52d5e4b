/*
 * Connects NoticeDetailInfoActivity's view fields to its layout. The one-argument constructor
 * searches the window's decor view. The two-argument constructor looks up each id under the given
 * root and assigns it after a type check. unbind nulls those fields and forgets the target, so a
 * second call fails.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class NoticeDetailInfoActivity_ViewBinding implements Unbinder {
  private NoticeDetailInfoActivity target;

  @UiThread
  public NoticeDetailInfoActivity_ViewBinding(NoticeDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailInfoActivity_ViewBinding(NoticeDetailInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.noticeDetailTitleTvId = Utils.findRequiredViewAsType(source, R.id.notice_detail_title_tv_id, "field 'noticeDetailTitleTvId'", TextView.class);
    target.noticeDetailLabelTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_label_tv, "field 'noticeDetailLabelTv'", TextView.class);
    target.noticeDetailTimeTvId = Utils.findRequiredViewAsType(source, R.id.notice_detail_time_tv_id, "field 'noticeDetailTimeTvId'", TextView.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailInfoActivity target = this.target;
    // Because target is cleared on the next line, a repeated unbind reaches this check and throws
    // instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the activity's null checks on these fields detect that the screen is gone.
    target.noticeDetailTitleTvId = null;
    target.noticeDetailLabelTv = null;
    target.noticeDetailTimeTvId = null;
    target.errPageRl = null;
    target.errNetworkRl = null;
    target.webView = null;
  }
}
