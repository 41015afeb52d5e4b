/*
 * Connects the activity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each view by resource id, casts it to the field's type and assigns it. It
 * also wires three clickable views to showScan, smallBinding and binding through debouncing
 * listeners. unbind reverses all of this: it nulls the target's fields, detaches the listeners and
 * can succeed only once.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;

public class DevBindingBloodGluActivity_ViewBinding implements Unbinder {
    private DevBindingBloodGluActivity target;

    /**
     * The clickable views are kept here so unbind can still reach them to remove their listeners
     * after the target's fields are nulled.
     */
    private View view2131493347;
    private View view2131493600;
    private View view2131493607;

    @UiThread
    public DevBindingBloodGluActivity_ViewBinding(DevBindingBloodGluActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevBindingBloodGluActivity_ViewBinding(final DevBindingBloodGluActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description, naming the field and method, when the id
        // is absent from the layout. Every id bound here must therefore exist in it.
        view = Utils.findRequiredView(source, R.id.pressure_dev_binding_scans_btn, "field 'pressureDevBindingScansBtn' and method 'showScan'");
        target.pressureDevBindingScansBtn = Utils.castView(view, R.id.pressure_dev_binding_scans_btn, "field 'pressureDevBindingScansBtn'", LinearLayout.class);
        view2131493347 = view;
        // DebouncingOnClickListener drops a click that comes too soon after another. This is on
        // top of the activity's own enableClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showScan();
            }
        });
        // Views without click handlers are found and cast in a single call.
        target.devNoEt = Utils.findRequiredViewAsType(source, R.id.dev_no_et, "field 'devNoEt'", ContainsEmojiEditView.class);
        view = Utils.findRequiredView(source, R.id.glu_dev_binding_small_btn, "field 'gluDevBindingSmallBtn' and method 'smallBinding'");
        target.gluDevBindingSmallBtn = Utils.castView(view, R.id.glu_dev_binding_small_btn, "field 'gluDevBindingSmallBtn'", Button.class);
        view2131493600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.smallBinding();
            }
        });
        target.step1Ll = Utils.findRequiredViewAsType(source, R.id.step1_ll, "field 'step1Ll'", LinearLayout.class);
        target.step2Ll = Utils.findRequiredViewAsType(source, R.id.step2_ll, "field 'step2Ll'", LinearLayout.class);
        target.pressureDevBindingTopNo = Utils.findRequiredViewAsType(source, R.id.pressure_dev_binding_top_no, "field 'pressureDevBindingTopNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pressure_dev_binding_btn_id, "field 'pressureDevBindingBtnId' and method 'binding'");
        target.pressureDevBindingBtnId = Utils.castView(view, R.id.pressure_dev_binding_btn_id, "field 'pressureDevBindingBtnId'", Button.class);
        view2131493607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.binding();
            }
        });
        target.step3Ll = Utils.findRequiredViewAsType(source, R.id.step3_ll, "field 'step3Ll'", LinearLayout.class);
        target.pressureDevBindingErrTopNo = Utils.findRequiredViewAsType(source, R.id.pressure_dev_binding_err_top_no, "field 'pressureDevBindingErrTopNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevBindingBloodGluActivity target = this.target;
        // target is cleared on the first call, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the activity's network callbacks find null views and return
        // early.
        target.pressureDevBindingScansBtn = null;
        target.devNoEt = null;
        target.gluDevBindingSmallBtn = null;
        target.step1Ll = null;
        target.step2Ll = null;
        target.pressureDevBindingTopNo = null;
        target.pressureDevBindingBtnId = null;
        target.step3Ll = null;
        target.pressureDevBindingErrTopNo = null;

        // Removing the listeners stops the views from holding the target through the anonymous
        // listener classes.
        view2131493347.setOnClickListener(null);
        view2131493347 = null;
        view2131493600.setOnClickListener(null);
        view2131493600 = null;
        view2131493607.setOnClickListener(null);
        view2131493607 = null;
    }
}
