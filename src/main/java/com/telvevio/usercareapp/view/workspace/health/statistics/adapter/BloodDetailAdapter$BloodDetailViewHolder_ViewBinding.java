/*
 * Binds the four views of a blood sugar detail row, found by id in the row's view, onto the fields
 * of BloodDetailAdapter's view holder, and later clears them. Creating the binding fills the
 * fields. unbind nulls them again and can be called only once.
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

public class BloodDetailAdapter$BloodDetailViewHolder_ViewBinding implements Unbinder {
    private BloodDetailAdapter.BloodDetailViewHolder target;

    @UiThread
    public BloodDetailAdapter$BloodDetailViewHolder_ViewBinding(BloodDetailAdapter.BloodDetailViewHolder target, View source) {
        // The target is kept so that unbind can reach the same holder. Setting it to null later is
        // what marks the bindings as cleared.
        this.target = target;

        // findRequiredViewAsType fails at once if the id is missing from the source view or has
        // another view type. The quoted field name appears in that error.
        target.bloodDetailItemTime = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_time, "field 'bloodDetailItemTime'", TextView.class);
        // The id ending in value1 feeds the field named for the type label.
        target.bloodDetailItemType = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value1, "field 'bloodDetailItemType'", TextView.class);
        target.bloodDetailItemValue = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_value2, "field 'bloodDetailItemValue'", TextView.class);
        target.bloodDetailItemException = Utils.findRequiredViewAsType(source, R.id.blood_detail_item_exception2, "field 'bloodDetailItemException'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodDetailAdapter.BloodDetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call hits the check above and
        // throws instead of clearing twice.
        this.target = null;

        target.bloodDetailItemTime = null;
        target.bloodDetailItemType = null;
        target.bloodDetailItemValue = null;
        target.bloodDetailItemException = null;
    }
}
