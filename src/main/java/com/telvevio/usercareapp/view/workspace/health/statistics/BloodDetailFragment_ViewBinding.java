/*
 * Connects the blood detail fragment to its layout. The constructor stores eleven views into the
 * fragment's fields and hooks three of them (the left arrow, the date label and the right arrow)
 * to the fragment's onClick. unbind clears the fields and removes those listeners. The three
 * clickable views are also kept in this binder because unbind needs them after the fragment's
 * fields are nulled. unbind may run once; a second call throws.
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

public class BloodDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind, so a repeat call is detected.
     */
    private BloodDetailFragment target;

    /**
     * Held separately so unbind can still detach listeners after the matching fragment fields have
     * been set to null.
     */
    private View viewImgTurnLeft;
    private View viewDateLabel;
    private View viewImgTurnRight;

    @UiThread
    public BloodDetailFragment_ViewBinding(final BloodDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView then checks the type. The
        // description naming both the field and the method appears only in the failure message.
        view = Utils.findRequiredView(source, R.id.img_turn_left, "field 'fragmentBloodDateTurnLeft' and method 'onClick'");
        target.fragmentBloodDateTurnLeft = Utils.castView(view, R.id.img_turn_left, "field 'fragmentBloodDateTurnLeft'", ImageView.class);
        viewImgTurnLeft = view;
        // DebouncingOnClickListener filters rapid repeated clicks. Each of the three listeners
        // then forwards to the same target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.date_label, "field 'fragmentBloodDateLabel' and method 'onClick'");
        target.fragmentBloodDateLabel = Utils.castView(view, R.id.date_label, "field 'fragmentBloodDateLabel'", TextView.class);
        viewDateLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_turn_right, "field 'fragmentBloodDateTurnRight' and method 'onClick'");
        target.fragmentBloodDateTurnRight = Utils.castView(view, R.id.img_turn_right, "field 'fragmentBloodDateTurnRight'", ImageView.class);
        viewImgTurnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The remaining views have no click handlers, so each is looked up and type-checked in a
        // single step.
        target.fragmentBloodRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_blood_recycler_view, "field 'fragmentBloodRecyclerView'", RecyclerView.class);
        target.bloodDetailItemTime = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_time, "field 'bloodDetailItemTime'", TextView.class);
        target.bloodDetailItemValue1 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value1, "field 'bloodDetailItemValue1'", TextView.class);
        target.bloodDetailItemValue2 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value2, "field 'bloodDetailItemValue2'", TextView.class);
        target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
        target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
        target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.fragment_blood_detail_swipe, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodDetailFragment target = this.target;
        // A null target means unbind already ran, so this throws instead of working on a released
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentBloodDateTurnLeft = null;
        target.fragmentBloodDateLabel = null;
        target.fragmentBloodDateTurnRight = null;
        target.fragmentBloodRecyclerView = null;
        target.bloodDetailItemTime = null;
        target.bloodDetailItemValue1 = null;
        target.bloodDetailItemValue2 = null;
        target.errPageRl = null;
        target.errNetworkRl = null;
        target.nullRl = null;
        target.swipeRefreshView = null;

        // Each listener captures the fragment through target, so clearing it stops these views
        // from keeping the fragment reachable.
        viewImgTurnLeft.setOnClickListener(null);
        viewImgTurnLeft = null;
        viewDateLabel.setOnClickListener(null);
        viewDateLabel = null;
        viewImgTurnRight.setOnClickListener(null);
        viewImgTurnRight = null;
    }
}
