/*
 * Connects BindingPhoneActivity's annotated fields to its views: the constructor finds each view
 * by id under a root view and assigns it to the matching field, and unbind sets those fields back
 * to null. ButterKnife.bind(activity) locates this class by its name.
 */
package com.telvevio.usercareapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;

public class BindingPhoneActivity_ViewBinding implements Unbinder {
    private BindingPhoneActivity target;

    @UiThread
    public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target) {
        // The activity's decor view serves as the root, so any view in its window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view is not of the expected
        // type, and the field name is used in the error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.mobileId = Utils.findRequiredViewAsType(source, R.id.login_mobile_id, "field 'mobileId'", ClearEditTextView.class);
        target.verifyGetBtn = Utils.findRequiredViewAsType(source, R.id.login_verify_get_btn, "field 'verifyGetBtn'", TextView.class);
        target.codeId = Utils.findRequiredViewAsType(source, R.id.login_code_id, "field 'codeId'", ClearEditTextView.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.password_next_id, "field 'nextBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingPhoneActivity target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so this binding no longer
        // references the activity.
        this.target = null;

        target.title = null;
        target.titleBack = null;
        target.mobileId = null;
        target.verifyGetBtn = null;
        target.codeId = null;
        target.nextBtn = null;
    }
}
