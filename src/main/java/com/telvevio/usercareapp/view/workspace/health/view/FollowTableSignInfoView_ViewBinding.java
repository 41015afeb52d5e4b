/*
 * Connects FollowTableSignInfoView's ten @BindView fields, from the root layout down to the
 * other-signs list, to views found in an inflated sign layout, and clears them in unbind.
 * ButterKnife.bind in setupView creates this binding. After unbind the target's fields are null,
 * and the view's null check on followTableGxySignXyTv then skips drawing.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableSignInfoView_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until the first unbind; null marks the bindings as cleared.
	 */
	private FollowTableSignInfoView target;

	/**
	 * View lookups here must run on the main thread.
	 */
	@UiThread
	public FollowTableSignInfoView_ViewBinding(FollowTableSignInfoView target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source or the view is not of the stated
		// class, so the layout and these fields must stay in step.
		target.followTableGxySignRoot = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_root, "field 'followTableGxySignRoot'", LinearLayout.class);
		target.followTableGxySignXyTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_xy_tv, "field 'followTableGxySignXyTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxySignXyNextTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_xy_next_tv, "field 'followTableGxySignXyNextTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxySignSgTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_sg_tv, "field 'followTableGxySignSgTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxySignTzTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_tz_tv, "field 'followTableGxySignTzTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxySignMbtzTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_mbtz_tv, "field 'followTableGxySignMbtzTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxySignBmiTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_bmi_tv, "field 'followTableGxySignBmiTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxySignMbbmiTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_mbbmi_tv, "field 'followTableGxySignMbbmiTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxySignXlTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_xl_tv, "field 'followTableGxySignXlTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxySignOtherList = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_sign_other_list, "field 'followTableGxySignOtherList'", LinearLayout.class);
	}

	/**
	 * Subclasses that override unbind must call this version so the fields below are cleared.
	 */
	@Override
	@CallSuper
	public void unbind() {
		FollowTableSignInfoView target = this.target;
		// A second unbind is rejected with an exception rather than ignored.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the view references held through the target.
		target.followTableGxySignRoot = null;
		target.followTableGxySignXyTv = null;
		target.followTableGxySignXyNextTv = null;
		target.followTableGxySignSgTv = null;
		target.followTableGxySignTzTv = null;
		target.followTableGxySignMbtzTv = null;
		target.followTableGxySignBmiTv = null;
		target.followTableGxySignMbbmiTv = null;
		target.followTableGxySignXlTv = null;
		target.followTableGxySignOtherList = null;
	}
}
