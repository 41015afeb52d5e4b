/*
 * Binds PguardianActivity's list view and its three state layouts by resource id and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given view. The activity's null checks in its callbacks depend on
 * unbind having set these fields to null.
 */
package com.telvevio.usercareapp.view.workspace.person.guardian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class PguardianActivity_ViewBinding implements Unbinder {
    private PguardianActivity target;

    @UiThread
    public PguardianActivity_ViewBinding(PguardianActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PguardianActivity_ViewBinding(PguardianActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that message.
        target.mPguardianListView = Utils.findRequiredViewAsType(source, R.id.task_resident_pguardian_list_id, "field 'mPguardianListView'", ZrcListView.class);
        target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
        target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
        target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PguardianActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here rather than
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPguardianListView = null;
        target.errNetworkRl = null;
        target.errPageRl = null;
        target.nullRl = null;
    }
}
