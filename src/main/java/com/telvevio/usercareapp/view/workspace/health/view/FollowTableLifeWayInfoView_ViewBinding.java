/*
 * Connects FollowTableLifeWayInfoView's annotated fields to the views inside an inflated layout
 * and later disconnects them. ButterKnife.bind(this, view) in the view's setupView finds this
 * class by its name and runs the constructor, which looks up each id under source and assigns it
 * to the matching field; unbind reverses that. The field list here must match the @BindView fields
 * one for one, because it writes them directly by name.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableLifeWayInfoView_ViewBinding implements Unbinder {
    /**
     * The object being filled. unbind sets it to null, which marks the bindings as cleared.
     */
    private FollowTableLifeWayInfoView target;

    /**
     * Must run on the main thread, as the annotation states. Each lookup fails with an exception
     * if its id is absent under source or the view is not of the stated type, so a layout lacking
     * any of these sixteen ids cannot be bound. The quoted field name is used in that exception's
     * message.
     */
    @UiThread
    public FollowTableLifeWayInfoView_ViewBinding(FollowTableLifeWayInfoView target, View source) {
        this.target = target;

        target.followTableGxyLifeWaySmokingTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_smoking_tv, "field 'followTableGxyLifeWaySmokingTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWaySmokingNextTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_smoking_next_tv, "field 'followTableGxyLifeWaySmokingNextTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWaySmokingFrame = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_smoking_frame, "field 'followTableGxyLifeWaySmokingFrame'", LinearLayout.class);
        target.followTableGxyLifeWayDrinkingTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_drinking_tv, "field 'followTableGxyLifeWayDrinkingTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWayDrinkingNextTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_drinking_next_tv, "field 'followTableGxyLifeWayDrinkingNextTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWayDrinkingFrame = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_drinking_frame, "field 'followTableGxyLifeWayDrinkingFrame'", LinearLayout.class);
        target.followTableGxyLifeWaySportingTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_sporting_tv, "field 'followTableGxyLifeWaySportingTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWaySportingNextTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_sporting_next_tv, "field 'followTableGxyLifeWaySportingNextTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWaySportingFrame = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_sporting_frame, "field 'followTableGxyLifeWaySportingFrame'", LinearLayout.class);
        // The food frame and the two salt rows bound here are the views whose visibility
        // setViewInfo switches per form type.
        target.followTableGxyLifeWayFoodTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_food_tv, "field 'followTableGxyLifeWayFoodTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWayFoodNextTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_food_next_tv, "field 'followTableGxyLifeWayFoodNextTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWayFoodFrame = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_food_frame, "field 'followTableGxyLifeWayFoodFrame'", LinearLayout.class);
        target.followTableGxyLifeWaySaltTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_salt_tv, "field 'followTableGxyLifeWaySaltTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWaySaltNextTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_salt_next_tv, "field 'followTableGxyLifeWaySaltNextTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWayPsychologicalAdjustmentTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_psychological_adjustment_tv, "field 'followTableGxyLifeWayPsychologicalAdjustmentTv'", ColumnInfoGxyBaseTextView.class);
        target.followTableGxyLifeWayComplianceBehaviorTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_life_way_compliance_behavior_tv, "field 'followTableGxyLifeWayComplianceBehaviorTv'", ColumnInfoGxyBaseTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing it, so the fields can still be reached once
        // this.target is null. Calling unbind a second time throws IllegalStateException.
        FollowTableLifeWayInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes setViewInfo's null check on the smoking row return early, so a
        // later setContent only stores the form.
        target.followTableGxyLifeWaySmokingTv = null;
        target.followTableGxyLifeWaySmokingNextTv = null;
        target.followTableGxyLifeWaySmokingFrame = null;
        target.followTableGxyLifeWayDrinkingTv = null;
        target.followTableGxyLifeWayDrinkingNextTv = null;
        target.followTableGxyLifeWayDrinkingFrame = null;
        target.followTableGxyLifeWaySportingTv = null;
        target.followTableGxyLifeWaySportingNextTv = null;
        target.followTableGxyLifeWaySportingFrame = null;
        target.followTableGxyLifeWayFoodTv = null;
        target.followTableGxyLifeWayFoodNextTv = null;
        target.followTableGxyLifeWayFoodFrame = null;
        target.followTableGxyLifeWaySaltTv = null;
        target.followTableGxyLifeWaySaltNextTv = null;
        target.followTableGxyLifeWayPsychologicalAdjustmentTv = null;
        target.followTableGxyLifeWayComplianceBehaviorTv = null;
    }
}
