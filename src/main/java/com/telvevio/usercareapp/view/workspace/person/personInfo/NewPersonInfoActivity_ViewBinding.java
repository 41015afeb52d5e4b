/*
 * Binds views of a NewPersonInfoActivity to its fields and wires four of them, the avatar row,
 * nickname, sex row and birthday, to the activity's single onClick(View). These four views are
 * also kept in this binding's own fields, because unbind must detach their click listeners as well
 * as null the activity's fields. The remaining views, such as the sex and phone texts, the id text
 * and the three relative layouts, are bound for reading or visibility only and get no listener.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoMyTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;

public class NewPersonInfoActivity_ViewBinding implements Unbinder {
  private NewPersonInfoActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View headLlView;
  private View nicknameTvView;
  private View sexLlView;
  private View birthdayTvView;

  @UiThread
  public NewPersonInfoActivity_ViewBinding(NewPersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPersonInfoActivity_ViewBinding(final NewPersonInfoActivity target, View source) {
    this.target = target;

    target.headIvId = Utils.findRequiredViewAsType(source, R.id.head_iv_id, "field 'headIvId'", CircleImageView.class);
    View view;
    // Finding and casting are done in two steps so the raw View stays in hand for the listener and
    // for headLlView.
    view = Utils.findRequiredView(source, R.id.column_info_view_head_ll_id, "field 'personInfoHeadLlId' and method 'onClick'");
    target.personInfoHeadLlId = Utils.castView(view, R.id.column_info_view_head_ll_id, "field 'personInfoHeadLlId'", LinearLayout.class);
    headLlView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled. All four listeners call the same target.onClick, which must tell the views apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_base_nickname_tv_id, "field 'personInfoNicknameTvId' and method 'onClick'");
    target.personInfoNicknameTvId = Utils.castView(view, R.id.person_info_base_nickname_tv_id, "field 'personInfoNicknameTvId'", ColumnInfoMyTextView.class);
    nicknameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sex text itself has no listener; taps are caught by the enclosing sex_ll row bound on
    // the next lines.
    target.personInfoSexTvId = Utils.findRequiredViewAsType(source, R.id.person_info_base_sex_tv_id, "field 'personInfoSexTvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_info_base_sex_ll_id, "field 'personInfoSexLlId' and method 'onClick'");
    target.personInfoSexLlId = Utils.castView(view, R.id.person_info_base_sex_ll_id, "field 'personInfoSexLlId'", LinearLayout.class);
    sexLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_base_birthday_tv_id, "field 'personInfoBirthdayTvId' and method 'onClick'");
    target.personInfoBirthdayTvId = Utils.castView(view, R.id.person_info_base_birthday_tv_id, "field 'personInfoBirthdayTvId'", ColumnInfoMyTextView.class);
    birthdayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without listeners.
    target.personInfoPhoneTvId = Utils.findRequiredViewAsType(source, R.id.person_info_base_phone_tv_id, "field 'personInfoPhoneTvId'", ColumnInfoTaskBaseTextView.class);
    target.personInfoBaseIdTvId = Utils.findRequiredViewAsType(source, R.id.person_info_base_id_tv_id, "field 'personInfoBaseIdTvId'", ColumnInfoTaskBaseTextView.class);
    target.contentLlId = Utils.findRequiredViewAsType(source, R.id.content_ll_id, "field 'contentLlId'", LinearLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeated unbind throws at the check above, before it
    // reaches the listener views that are already cleared.
    this.target = null;

    target.headIvId = null;
    target.personInfoHeadLlId = null;
    target.personInfoNicknameTvId = null;
    target.personInfoSexTvId = null;
    target.personInfoSexLlId = null;
    target.personInfoBirthdayTvId = null;
    target.personInfoPhoneTvId = null;
    target.personInfoBaseIdTvId = null;
    target.contentLlId = null;
    target.errNetworkRl = null;
    target.errPageRl = null;
    target.nullRl = null;
    target.toolbarDoTitle = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from its
    // view; the view fields are then nulled so this binding no longer holds the views either.
    headLlView.setOnClickListener(null);
    headLlView = null;
    nicknameTvView.setOnClickListener(null);
    nicknameTvView = null;
    sexLlView.setOnClickListener(null);
    sexLlView = null;
    birthdayTvView.setOnClickListener(null);
    birthdayTvView = null;
  }
}
