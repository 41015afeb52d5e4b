/*
 * Connects FollowTableReferralInfoView's five @BindView fields to views inside an inflated
 * referral layout and clears them again. The constructor runs when ButterKnife.bind is called in
 * setupView, and unbind releases the views.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class FollowTableReferralInfoView_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until the first unbind; null marks the bindings as cleared.
	 */
	private FollowTableReferralInfoView target;

	@UiThread
	public FollowTableReferralInfoView_ViewBinding(FollowTableReferralInfoView target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source or the view is not of the stated
		// class, so the layout and these fields must stay in step.
		target.followTableGxyReferralHospitalTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_referral_hospital_tv, "field 'followTableGxyReferralHospitalTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxyReferralDepartmentTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_referral_department_tv, "field 'followTableGxyReferralDepartmentTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableGxyReferralLl = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_referral_ll, "field 'followTableGxyReferralLl'", LinearLayout.class);
		target.followTableGxyReferralNeedReasonTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_referral_need_reason_tv, "field 'followTableGxyReferralNeedReasonTv'", TextView.class);
		target.followTableGxyReferralTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_referral_tv, "field 'followTableGxyReferralTv'", ColumnInfoGxyBaseTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FollowTableReferralInfoView target = this.target;
		// A second unbind is rejected with an exception rather than ignored.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the view references held through the target.
		target.followTableGxyReferralHospitalTv = null;
		target.followTableGxyReferralDepartmentTv = null;
		target.followTableGxyReferralLl = null;
		target.followTableGxyReferralNeedReasonTv = null;
		target.followTableGxyReferralTv = null;
	}
}
