/*
 * Binds the six views of a blood pressure detail row onto the fields of
 * BloodPressureDetailAdapter's view holder, and clears them later. The constructor looks up all
 * six ids in the row view. unbind nulls each field and is allowed only once.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class BloodPressureDetailAdapter$BloodDetailViewHolder_ViewBinding implements Unbinder {
    private BloodPressureDetailAdapter.BloodDetailViewHolder target;

    @UiThread
    public BloodPressureDetailAdapter$BloodDetailViewHolder_ViewBinding(BloodPressureDetailAdapter.BloodDetailViewHolder target, View source) {
        // Kept so that unbind can clear the same holder. A null target means the bindings have
        // already been cleared.
        this.target = target;

        // Each lookup throws if the id is absent from the row view or the view has another class.
        // So the inflated layout must contain all six ids, including value3 and exception1.
        target.bloodDetailItemTime = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_time, "field 'bloodDetailItemTime'", TextView.class);
        target.bloodDetailItemValue1 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value1, "field 'bloodDetailItemValue1'", TextView.class);
        target.bloodDetailItemValue2 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value2, "field 'bloodDetailItemValue2'", TextView.class);
        target.bloodDetailItemValue3 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value3, "field 'bloodDetailItemValue3'", TextView.class);
        target.bloodDetailItemException2 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_exception2, "field 'bloodDetailItemException2'", ImageView.class);
        // Exception1 is bound last but belongs to value1. It is the icon next to the systolic
        // value in the adapter.
        target.bloodDetailItemException1 = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_exception1, "field 'bloodDetailItemException1'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureDetailAdapter.BloodDetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means a repeated unbind fails fast with the exception above.
        this.target = null;

        target.bloodDetailItemTime = null;
        target.bloodDetailItemValue1 = null;
        target.bloodDetailItemValue2 = null;
        target.bloodDetailItemValue3 = null;
        target.bloodDetailItemException2 = null;
        target.bloodDetailItemException1 = null;
    }
}
