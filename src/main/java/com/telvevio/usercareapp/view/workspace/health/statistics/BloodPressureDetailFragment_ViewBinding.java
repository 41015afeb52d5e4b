/*
 * Connects the detail fragment to its inflated layout: each field gets the view with its resource
 * id, and the left arrow, date label and right arrow also get click listeners that forward to the
 * fragment's onClick. The three clickable views are also kept in the binder's own fields, because
 * unbind needs them to remove the listeners after the fragment's fields are nulled. Binding
 * happens once, in the constructor. unbind may run once, and a second call throws.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class BloodPressureDetailFragment_ViewBinding implements Unbinder {
  private BloodPressureDetailFragment target;

  /**
   * Kept only so unbind can detach the listeners, since the fragment's own fields are nulled
   * before that happens.
   */
  private View turnLeftView;
  private View dateLabelView;
  private View turnRightView;

  @UiThread
  public BloodPressureDetailFragment_ViewBinding(final BloodPressureDetailFragment target, View source) {
    this.target = target;

    // Fetched as a plain View first so one reference serves both the typed field and the listener.
    // The description names both uses for the error raised when the id is missing.
    View turnLeftView = Utils.findRequiredView(source, R.id.img_turn_left, "field 'fragmentBloodDateTurnLeft' and method 'onClick'");
    target.fragmentBloodDateTurnLeft = Utils.castView(turnLeftView, R.id.img_turn_left, "field 'fragmentBloodDateTurnLeft'", ImageView.class);
    this.turnLeftView = turnLeftView;
    // The listener forwards the clicked view, so onClick tells the three controls apart by id. The
    // debouncing base filters rapid repeated clicks before the fragment's own enableClick check.
    turnLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View dateLabelView = Utils.findRequiredView(source, R.id.date_label, "field 'fragmentBloodDateLabel' and method 'onClick'");
    target.fragmentBloodDateLabel = Utils.castView(dateLabelView, R.id.date_label, "field 'fragmentBloodDateLabel'", TextView.class);
    this.dateLabelView = dateLabelView;
    dateLabelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View turnRightView = Utils.findRequiredView(source, R.id.img_turn_right, "field 'fragmentBloodDateTurnRight' and method 'onClick'");
    target.fragmentBloodDateTurnRight = Utils.castView(turnRightView, R.id.img_turn_right, "field 'fragmentBloodDateTurnRight'", ImageView.class);
    this.turnRightView = turnRightView;
    turnRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without click handlers are looked up and type-checked in one step. A missing id or
    // wrong class throws here.
    target.bloodDetailItemTime = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_time, "field 'bloodDetailItemTime'", TextView.class);
    target.bloodDetailItemValue1 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value1, "field 'bloodDetailItemValue1'", TextView.class);
    target.bloodDetailItemValue2 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value2, "field 'bloodDetailItemValue2'", TextView.class);
    target.bloodDetailItemValue3 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value3, "field 'bloodDetailItemValue3'", TextView.class);
    target.fragmentBloodRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_blood_recycler_view, "field 'fragmentBloodRecyclerView'", RecyclerView.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
    target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.fragment_blood_detail_swipe, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
  }

  /**
   * Subclasses that override this must call it so the listeners are still detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    BloodPressureDetailFragment target = this.target;
    // Throws on a second call, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentBloodDateTurnLeft = null;
    target.fragmentBloodDateLabel = null;
    target.fragmentBloodDateTurnRight = null;
    target.bloodDetailItemTime = null;
    target.bloodDetailItemValue1 = null;
    target.bloodDetailItemValue2 = null;
    target.bloodDetailItemValue3 = null;
    target.fragmentBloodRecyclerView = null;
    target.errPageRl = null;
    target.errNetworkRl = null;
    target.nullRl = null;
    target.swipeRefreshView = null;

    // Removing each listener stops the view from holding the fragment through the forwarding
    // closure. After that the binder drops its own reference.
    turnLeftView.setOnClickListener(null);
    turnLeftView = null;
    dateLabelView.setOnClickListener(null);
    dateLabelView = null;
    turnRightView.setOnClickListener(null);
    turnRightView = null;
  }
}
