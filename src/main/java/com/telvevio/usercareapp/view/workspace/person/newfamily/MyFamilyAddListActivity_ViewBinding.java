/*
 * Binds the views of MyFamilyAddListActivity's layout to the activity's fields and sends clicks on
 * the toolbar back view, the cancel button and the search clear icon to target.onClick. The
 * constructor looks up each view by id under the given root and stores it on the target. It also
 * keeps its own reference to each clickable view, so unbind can later detach the listeners. unbind
 * nulls every bound field and removes the three listeners, and it can succeed only once per
 * binding instance.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ScrolledListView;

public class MyFamilyAddListActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which uses it to detect a second unbind call.
   */
  private MyFamilyAddListActivity target;

  /**
   * Held only so unbind can clear the click listener on each clickable view after the target's
   * fields are nulled.
   */
  private View toolbarBackView;
  private View myFamilyCancelBtnView;
  private View myFamilySearchClearView;

  @UiThread
  public MyFamilyAddListActivity_ViewBinding(MyFamilyAddListActivity target) {
    // The window's decor view is the root of the whole activity, so every id below is searched in
    // the full content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFamilyAddListActivity_ViewBinding(final MyFamilyAddListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text is only used in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.my_family_info_sv, "field 'scrollView'", ScrollView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ScrolledListView.class);
    target.listViewFamilyRecord = Utils.findRequiredViewAsType(source, R.id.listview_family_record, "field 'listViewFamilyRecord'", ScrolledListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are fetched untyped first so the same instance can be both cast into the
    // field and given a listener; the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.toolbar_title_left, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_title_left, "field 'toolbarBack'", TextView.class);
    toolbarBackView = view;
    // The debouncing listener drops further clicks until the next frame, so a double tap calls
    // onClick once; the target tells the views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.toolbarDo = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDo'", TextView.class);
    // Bound like the back view: stored in the field, remembered locally and routed to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.my_family_cancel_btn, "field 'myFamilyCancelBtn' and method 'onClick'");
    target.myFamilyCancelBtn = Utils.castView(view, R.id.my_family_cancel_btn, "field 'myFamilyCancelBtn'", TextView.class);
    myFamilyCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mSearchEditView = Utils.findRequiredViewAsType(source, R.id.my_family_search_id, "field 'mSearchEditView'", EditText.class);
    target.searchlistView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'searchlistView'", ScrolledListView.class);
    target.myFamilySearchNullTv = Utils.findRequiredViewAsType(source, R.id.my_family_search_null_tv, "field 'myFamilySearchNullTv'", TextView.class);
    target.myFamilySearchTishiTv = Utils.findRequiredViewAsType(source, R.id.my_family_info_tv, "field 'myFamilySearchTishiTv'", TextView.class);
    // The clear icon's ImageView gets the same shared onClick routing as the two text buttons.
    view = Utils.findRequiredView(source, R.id.my_family_search_clear_iv, "field 'myFamilySearchClearIv' and method 'onClick'");
    target.myFamilySearchClearIv = Utils.castView(view, R.id.my_family_search_clear_iv, "field 'myFamilySearchClearIv'", ImageView.class);
    myFamilySearchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFamilyAddListActivity target = this.target;
    // A second unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.listView = null;
    target.listViewFamilyRecord = null;
    target.toolbar = null;
    target.toolbarBack = null;
    target.toolbarDo = null;
    target.myFamilyCancelBtn = null;
    target.mSearchEditView = null;
    target.searchlistView = null;
    target.myFamilySearchNullTv = null;
    target.myFamilySearchTishiTv = null;
    target.myFamilySearchClearIv = null;

    // Clearing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    myFamilyCancelBtnView.setOnClickListener(null);
    myFamilyCancelBtnView = null;
    myFamilySearchClearView.setOnClickListener(null);
    myFamilySearchClearView = null;
  }
}
