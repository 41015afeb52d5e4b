/*
 * Looks up the five views of ForgetPasswordActivity by resource ID, stores them in its fields, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType with a field
 * description, so a missing or wrongly typed view fails at bind time.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // Uses the window's decor view as the root, so the lookups search the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.mobileId = Utils.findRequiredViewAsType(source, R.id.login_mobile_id, "field 'mobileId'", ClearEditTextView.class);
        target.verifyGetBtn = Utils.findRequiredViewAsType(source, R.id.login_verify_get_btn, "field 'verifyGetBtn'", TextView.class);
        target.codeId = Utils.findRequiredViewAsType(source, R.id.login_code_id, "field 'codeId'", ClearEditTextView.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.password_next_id, "field 'nextBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBack = null;
        target.mobileId = null;
        target.verifyGetBtn = null;
        target.codeId = null;
        target.nextBtn = null;
    }
}
