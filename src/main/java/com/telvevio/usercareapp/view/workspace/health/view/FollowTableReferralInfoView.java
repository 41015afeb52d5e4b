/*
 * Shows the referral part of a follow-up form: whether a referral is needed, the reason, and the
 * target hospital and department. getView inflates the layout, and setupView binds its child views
 * through ButterKnife. setContent then accepts either a hypertension or a diabetes form, copies
 * diabetes referral values into one held hypertension form, and draws that form in setViewInfo.
 * Drawing only happens after the views are bound.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * 要点：转诊情况
 */
public class FollowTableReferralInfoView extends BaseAdapterView {

	/**
	 * Logger that records the needReferral value each time the section is drawn.
	 */
	private final Dog      dog                      = Dog.getDog("usercareapp", FollowTableReferralInfoView.class);
	@BindView(R.id.follow_table_gxy_referral_hospital_tv)
	ColumnInfoGxyBaseTextView  followTableGxyReferralHospitalTv;
	@BindView(R.id.follow_table_gxy_referral_department_tv)
	ColumnInfoGxyBaseTextView  followTableGxyReferralDepartmentTv;
	@BindView(R.id.follow_table_gxy_referral_ll)
	LinearLayout               followTableGxyReferralLl;
	@BindView(R.id.follow_table_gxy_referral_need_reason_tv)
	TextView                   followTableGxyReferralNeedReasonTv;
	@BindView(R.id.follow_table_gxy_referral_tv)
	ColumnInfoGxyBaseTextView followTableGxyReferralTv;


	/**
	 * Holds the form being shown. It starts as an empty form, so setViewInfo has an object even
	 * when setContent gets neither form type. Diabetes data is copied into this object rather than
	 * replacing it.
	 */
	private OutHypertensionFormInfo mHypertensionFormInfo = new OutHypertensionFormInfo();

	public FollowTableReferralInfoView(Context context) {
		super(context);
	}

	@Override
	public View getView(LayoutInflater inflater) {
		// With a null parent, the layout root's layout_* attributes are not applied here, and the
		// lint suppression covers that.
		@SuppressLint("InflateParams") View view = inflater.inflate(R.layout.follow_table_gxy_referral, null);
		return view;
	}

	@Override
	public void setupView(View view) {
		// Fills the @BindView fields through FollowTableReferralInfoView_ViewBinding. Until this
		// runs they are null, and setViewInfo draws nothing.
		ButterKnife.bind(this, view);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void setContent(Object content) {
		if (content instanceof OutHypertensionFormInfo) {
			mHypertensionFormInfo = (OutHypertensionFormInfo) content;
		}
		// Only the five referral values of a diabetes form are copied into the held hypertension
		// form, which may be the object passed in an earlier call. That object is then drawn.
		if (content instanceof OutDiabetesFormInfo) {
			OutDiabetesFormInfo diabetesFormInfo = (OutDiabetesFormInfo) content;
			mHypertensionFormInfo.setNeedReferral(diabetesFormInfo.getNeedReferral());
			mHypertensionFormInfo.setReferralReason(diabetesFormInfo.getReferralReason());
			mHypertensionFormInfo.setReferralHospital(diabetesFormInfo.getReferralHospital());
			mHypertensionFormInfo.setReferralDepartment(diabetesFormInfo.getReferralDepartment());
			mHypertensionFormInfo.setMapValue(diabetesFormInfo.getMapValue());
		}
		setViewInfo(mHypertensionFormInfo);
	}

	@Override
	public Object getContent() {
		return null;
	}

	//-------------------------------------------------------------------------------------------------

	@Override
	public boolean saveData(Object object) {
		return true;
	}

	//-------------------------------------------------------------------------------------------------
	private void setViewInfo(OutHypertensionFormInfo hypertensionFormInfo) {
		dog.i("hypertensionFormInfo" + hypertensionFormInfo.getNeedReferral());
		// Guards calls made before setupView. The form is still kept in the field, but nothing is
		// drawn.
		if (followTableGxyReferralLl != null) {
			if (hypertensionFormInfo.getNeedReferral() != null) {
				followTableGxyReferralLl.setVisibility(View.VISIBLE);
				// needReferral is unboxed here. A value of 1 shows the reason, hospital and
				// department, 0 shows only the no-referral text, and any other number hides the
				// block just as null does.
				switch (hypertensionFormInfo.getNeedReferral()) {
					case 1:
						//需要转诊
						if (!TextUtils.isEmpty(hypertensionFormInfo.getReferralReason())) {
							followTableGxyReferralNeedReasonTv.setText("您需要转诊\n" + hypertensionFormInfo.getReferralReason());
						} else {
							followTableGxyReferralNeedReasonTv.setText("您需要转诊");
						}
						if (!TextUtils.isEmpty(hypertensionFormInfo.getReferralHospital())) {
							// The emptiness test uses the raw referralHospital field, but the text
							// shown is the mapValue entry under the key referralHospital. The
							// department row below works the same way.
							followTableGxyReferralHospitalTv.setRightName((String) hypertensionFormInfo.getMapValue().get("referralHospital"));
						} else {
							// An empty hospital shows the shared null hint string instead of a
							// blank.
							followTableGxyReferralHospitalTv.setRightName(mContext.getResources().getText(R.string.null_hint_txt).toString());
						}
						if (!TextUtils.isEmpty(hypertensionFormInfo.getReferralDepartment())) {
							followTableGxyReferralDepartmentTv.setRightName((String) hypertensionFormInfo.getMapValue().get("referralDepartment"));
						} else {
							followTableGxyReferralDepartmentTv.setRightName(mContext.getResources().getText(R.string.null_hint_txt).toString());
						}
						break;
					case 0:
						//不需要转诊
						followTableGxyReferralNeedReasonTv.setText("您不需要转诊");
						break;
					default:
						// An unknown number is treated like a missing one: the summary row gets
						// the empty hint and the detail container is hidden.
						followTableGxyReferralTv.setRightName(mContext.getResources().getText(R.string.null_hint_txt).toString());
						followTableGxyReferralLl.setVisibility(View.GONE);
						break;
				}
			} else {
				followTableGxyReferralTv.setRightName(mContext.getResources().getText(R.string.null_hint_txt).toString());
				followTableGxyReferralLl.setVisibility(View.GONE);
			}

		}

	}
}
