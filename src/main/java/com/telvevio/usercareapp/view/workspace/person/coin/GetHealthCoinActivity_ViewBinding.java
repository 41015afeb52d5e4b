/*
 * Connects GetHealthCoinActivity's annotated fields and its click handler to views found under a
 * root view, and later disconnects them. The constructor looks up each required view by id and
 * assigns it to the activity's field, then attaches a debouncing listener that forwards clicks on
 * the rule view to onClick. unbind nulls every field and removes that listener, and may be called
 * only once per binding.
 */
package com.telvevio.usercareapp.view.workspace.person.coin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class GetHealthCoinActivity_ViewBinding implements Unbinder {
    private GetHealthCoinActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view2131297763;

    @UiThread
    public GetHealthCoinActivity_ViewBinding(GetHealthCoinActivity target) {
        // With no explicit root, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetHealthCoinActivity_ViewBinding(final GetHealthCoinActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field or method description if the id is
        // missing or the view has the wrong type, so a layout mismatch fails here rather than
        // later.
        target.getHealthCoinAllTvId = Utils.findRequiredViewAsType(source, R.id.get_health_coin_all_tv_id, "field 'getHealthCoinAllTvId'", TextView.class);
        target.getHealthCoinTodayTvId = Utils.findRequiredViewAsType(source, R.id.get_health_coin_today_tv_id, "field 'getHealthCoinTodayTvId'", TextView.class);
        target.listId = Utils.findRequiredViewAsType(source, R.id.list_id, "field 'listId'", ListView.class);
        target.getHealthCoinAllRlId = Utils.findRequiredViewAsType(source, R.id.get_health_coin_all_rl_id, "field 'getHealthCoinAllRlId'", RelativeLayout.class);
        target.getHealthCoinTopNull = Utils.findRequiredViewAsType(source, R.id.person_center_top_null, "field 'getHealthCoinTopNull'", TextView.class);
        view = Utils.findRequiredView(source, R.id.get_health_coin_rule, "method 'onClick'");
        view2131297763 = view;
        // DebouncingOnClickListener drops clicks that follow too closely after a previous one
        // before forwarding to target.onClick.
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
        GetHealthCoinActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.getHealthCoinAllTvId = null;
        target.getHealthCoinTodayTvId = null;
        target.listId = null;
        target.getHealthCoinAllRlId = null;
        target.getHealthCoinTopNull = null;

        view2131297763.setOnClickListener(null);
        view2131297763 = null;
    }
}
