/*
 * Binds a SportRecordActivity to its layout views. The constructor looks up each required view by
 * id and assigns the list, error, empty-state and date views to the activity's fields. It routes
 * clicks on the date text and on the left and right buttons to the activity's single onClick
 * method. The three clickable views are also kept here so that unbind can detach their listeners.
 * unbind clears the activity's fields and this object's references, and calling it a second time
 * throws IllegalStateException.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;

public class SportRecordActivity_ViewBinding implements Unbinder {
    private SportRecordActivity target;

    /**
     * These views are held only so that unbind can remove their listeners; the date view is the
     * same object as the activity's tvDate.
     */
    private View btnLeftView;
    private View btnRightView;
    private View tvDateView;

    @UiThread
    public SportRecordActivity_ViewBinding(SportRecordActivity target) {
        // The window's decor view serves as the root, so each id is searched through the
        // activity's whole content hierarchy, and the content must already be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportRecordActivity_ViewBinding(final SportRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mPguardianListView = Utils.findRequiredViewAsType(source, R.id.task_resident_pguardian_list_id, "field 'mPguardianListView'", ZrcListView.class);
        target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
        target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
        target.nullRl = Utils.findRequiredViewAsType(source, R.id.list_null_rl_id, "field 'nullRl'", RelativeLayout.class);
        // The date view is looked up once and used both as the tvDate field and as a click source;
        // the description string names both uses for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        tvDateView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being handled, so a burst of rapid taps reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llDate = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'llDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SportRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails the check above
        // instead of dereferencing views that were already cleared.
        this.target = null;

        target.mPguardianListView = null;
        target.errNetworkRl = null;
        target.errPageRl = null;
        target.nullRl = null;
        target.tvDate = null;
        target.llDate = null;

        // Removing the listeners stops the views from holding on to the activity through the
        // anonymous listener objects.
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
