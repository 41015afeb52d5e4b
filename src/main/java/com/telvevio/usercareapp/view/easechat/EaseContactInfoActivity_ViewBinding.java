/*
 * Binds EaseContactInfoActivity's views and click handlers by resource id, and releases them. The
 * constructor looks up each required view under the source root, assigns it to the activity's
 * fields, and routes clicks on the send button and the left toolbar title to the activity's
 * onClick. unbind clears those fields and listeners; a second call throws.
 */
package com.telvevio.usercareapp.view.easechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class EaseContactInfoActivity_ViewBinding implements Unbinder {
  private EaseContactInfoActivity target;

  /**
   * Keeps the send-button view so unbind can remove its listener.
   */
  private View view2131296629;

  /**
   * Keeps the left toolbar title view for the same reason.
   */
  private View view2131299758;

  @UiThread
  public EaseContactInfoActivity_ViewBinding(EaseContactInfoActivity target) {
    // The one-argument form uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EaseContactInfoActivity_ViewBinding(final EaseContactInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view has the wrong type.
    target.topIv = Utils.findRequiredViewAsType(source, R.id.top_iv_bg, "field 'topIv'", ImageView.class);
    target.contactHead = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'contactHead'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.departmentType = Utils.findRequiredViewAsType(source, R.id.department_type, "field 'departmentType'", TextView.class);
    target.contactJobType = Utils.findRequiredViewAsType(source, R.id.contact_job_type, "field 'contactJobType'", TextView.class);
    target.contactTopFrame = Utils.findRequiredViewAsType(source, R.id.contact_top_frame, "field 'contactTopFrame'", RelativeLayout.class);
    target.contactTeam = Utils.findRequiredViewAsType(source, R.id.contact_team, "field 'contactTeam'", TextView.class);
    target.contactBrief = Utils.findRequiredViewAsType(source, R.id.contact_brief, "field 'contactBrief'", TextView.class);
    target.contactTeamLayout = Utils.findRequiredView(source, R.id.contact_team_layout, "field 'contactTeamLayout'");
    view = Utils.findRequiredView(source, R.id.contact_send_message, "field 'contactSendMessage' and method 'onClick'");
    target.contactSendMessage = Utils.castView(view, R.id.contact_send_message, "field 'contactSendMessage'", Button.class);
    view2131296629 = view;
    // A debouncing listener, so rapid repeat taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click, so it gets no activity field.
    view = Utils.findRequiredView(source, R.id.toolbar_title_left, "method 'onClick'");
    view2131299758 = view;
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
    EaseContactInfoActivity target = this.target;
    // Nulling target before the rest runs makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topIv = null;
    target.contactHead = null;
    target.contactName = null;
    target.departmentType = null;
    target.contactJobType = null;
    target.contactTopFrame = null;
    target.contactTeam = null;
    target.contactBrief = null;
    target.contactTeamLayout = null;
    target.contactSendMessage = null;

    // Removing the listeners stops these views from holding the activity through the click
    // callbacks.
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131299758.setOnClickListener(null);
    view2131299758 = null;
  }
}
