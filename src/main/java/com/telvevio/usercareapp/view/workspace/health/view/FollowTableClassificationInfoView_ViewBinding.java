/*
 * Connects the single row field of FollowTableClassificationInfoView to the view with the matching
 * id, throwing if it is absent or has a different type, and nulls the field again on unbind.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableClassificationInfoView_ViewBinding implements Unbinder {
	private FollowTableClassificationInfoView target;

	@UiThread
	public FollowTableClassificationInfoView_ViewBinding(FollowTableClassificationInfoView target, View source) {
		this.target = target;

		target.followTableGxyClassificationTv = Utils.findRequiredViewAsType(source,
				R.id.follow_table_gxy_classification_tv, "field 'followTableGxyClassificationTv'",
				ColumnInfoGxyBaseTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FollowTableClassificationInfoView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind call throw at the null check instead of
		// running again.
		this.target = null;

		target.followTableGxyClassificationTv = null;
	}
}
