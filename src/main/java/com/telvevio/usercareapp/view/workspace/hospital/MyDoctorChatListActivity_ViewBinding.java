/*
 * Connects the activity's view fields to views in its layout by id, and releases them again.
 * Binding looks up each id under the given root view and assigns the result to the matching field;
 * unbind clears those fields and may be called only once.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.telvevio.usercareapp.R;

public class MyDoctorChatListActivity_ViewBinding implements Unbinder {
  private MyDoctorChatListActivity target;

  @UiThread
  public MyDoctorChatListActivity_ViewBinding(MyDoctorChatListActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDoctorChatListActivity_ViewBinding(MyDoctorChatListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.conversationListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'conversationListView'", EaseConversationList.class);
    target.listNullRlId = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'listNullRlId'", RelativeLayout.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    target.listNullTvId = Utils.findRequiredViewAsType(source, R.id.list_null_tv_id, "field 'listNullTvId'", TextView.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDoctorChatListActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationListView = null;
    target.listNullRlId = null;
    target.toolbarDoTitle = null;
    target.listNullTvId = null;
    target.flBottom = null;
  }
}
