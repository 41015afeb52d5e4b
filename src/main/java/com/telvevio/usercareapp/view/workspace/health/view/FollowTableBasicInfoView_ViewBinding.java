/*
 * Connects the four row fields of FollowTableBasicInfoView to the views with matching ids in an
 * inflated layout. A lookup throws an exception naming the field if its id is absent or has a
 * different type. unbind nulls those fields, so later setContent calls only store content, and a
 * second unbind throws because target is cleared first.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableBasicInfoView_ViewBinding implements Unbinder {
	private FollowTableBasicInfoView target;

	@UiThread
	public FollowTableBasicInfoView_ViewBinding(FollowTableBasicInfoView target, View source) {
		this.target = target;

		// All four ids must be present in the layout passed as source.
		target.followTableGxyBaseNumberTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_base_number_tv,
				"field 'followTableGxyBaseNumberTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxyBaseNameTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_base_name_tv,
				"field 'followTableGxyBaseNameTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxyBaseThisDayTv = Utils.findRequiredViewAsType(source,
                R.id.follow_table_gxy_base_this_day_tv, "field 'followTableGxyBaseThisDayTv'",
                ColumnInfoGxyBaseTextView.class);
		target.followTableGxyBaseWayTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_base_way_tv,
				"field 'followTableGxyBaseWayTv'", ColumnInfoGxyBaseTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FollowTableBasicInfoView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields are nulled, so a repeated unbind fails at the null
		// check above.
		this.target = null;

		target.followTableGxyBaseNumberTv = null;
		target.followTableGxyBaseNameTv = null;
		target.followTableGxyBaseThisDayTv = null;
		target.followTableGxyBaseWayTv = null;
	}
}
