/*
 * Binds the time view, the two value views and the two icon views of a recent blood pressure row
 * onto the fields of BloodPressureRecentlyAdapter's ViewHolder, and clears them later. The
 * constructor does one required lookup per field. unbind nulls them all and is allowed only once.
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

public class BloodPressureRecentlyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BloodPressureRecentlyAdapter.ViewHolder target;

    @UiThread
    public BloodPressureRecentlyAdapter$ViewHolder_ViewBinding(BloodPressureRecentlyAdapter.ViewHolder target, View source) {
        // Kept so that unbind can clear the same holder. A null value means the bindings are gone.
        this.target = target;

        // Each required lookup throws if the id is absent from the source view or has a different
        // view class. So the row layout must contain all five ids, which are the ones declared by
        // the ViewHolder's @BindView annotations.
        target.bloodPressureRecentlyExceptionItemTime = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_exception_item_time, "field 'bloodPressureRecentlyExceptionItemTime'", TextView.class);
        target.bloodPressureRecentlyExceptionItemValue1 = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_exception_item_value1, "field 'bloodPressureRecentlyExceptionItemValue1'", TextView.class);
        // Exception1 goes with value1 and exception2 with value2, matching how setContent pairs
        // them.
        target.bloodPressureRecentlyExceptionItemException1 = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_exception_item_exception1, "field 'bloodPressureRecentlyExceptionItemException1'", ImageView.class);
        target.bloodPressureRecentlyExceptionItemValue2 = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_exception_item_value2, "field 'bloodPressureRecentlyExceptionItemValue2'", TextView.class);
        target.bloodPressureRecentlyExceptionItemException2 = Utils.findRequiredViewAsType(source, R.id.blood_pressure_recently_exception_item_exception2, "field 'bloodPressureRecentlyExceptionItemException2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureRecentlyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields, so a second unbind throws instead of silently
        // clearing again.
        this.target = null;

        target.bloodPressureRecentlyExceptionItemTime = null;
        target.bloodPressureRecentlyExceptionItemValue1 = null;
        target.bloodPressureRecentlyExceptionItemException1 = null;
        target.bloodPressureRecentlyExceptionItemValue2 = null;
        target.bloodPressureRecentlyExceptionItemException2 = null;
    }
}
