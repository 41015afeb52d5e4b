/*
 * Connects the four bound fields of ModifyPhoneActivity to views in its layout and routes taps on
 * the send-code and change buttons to getVerifyNum and modifyDialog. The two View fields keep
 * those buttons so unbind can detach their listeners, and unbind clears every field it set.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.ui.ClearEditTextView;
import com.telvevio.usercareapp.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a second unbind throws.
     */
    private ModifyPhoneActivity target;

    private View view2131300284;
    private View view2131296496;

    @UiThread
    public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if the id is absent from the layout or the view has
        // another type.
        target.modifyPhoneNewEt = Utils.findRequiredViewAsType(source, R.id.mobile_id, "field 'modifyPhoneNewEt'", ClearEditTextView.class);
        view = Utils.findRequiredView(source, R.id.verify_get_btn, "field 'verifyGetBtn' and method 'getVerifyNum'");
        target.verifyGetBtn = Utils.castView(view, R.id.verify_get_btn, "field 'verifyGetBtn'", TextView.class);
        view2131300284 = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerifyNum();
            }
        });
        target.modifyPhoneVerifyEt = Utils.findRequiredViewAsType(source, R.id.code_id, "field 'modifyPhoneVerifyEt'", ClearEditTextView.class);
        view = Utils.findRequiredView(source, R.id.change_btn_id, "field 'changeBtnId' and method 'modifyDialog'");
        target.changeBtnId = Utils.castView(view, R.id.change_btn_id, "field 'changeBtnId'", Button.class);
        view2131296496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPhoneActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modifyPhoneNewEt = null;
        target.verifyGetBtn = null;
        target.modifyPhoneVerifyEt = null;
        target.changeBtnId = null;

        // Detaching the listeners stops taps from reaching the released activity.
        view2131300284.setOnClickListener(null);
        view2131300284 = null;
        view2131296496.setOnClickListener(null);
        view2131296496 = null;
    }
}
