/*
 * Shows the supplementary-examination part of a follow-up form in one of two modes, fixed at
 * construction. In diabetes mode it reveals six blood-glucose rows and fills them from an
 * OutDiabetesFormInfo, deriving whether fasting glucose meets the standard. Otherwise it reveals
 * the examination text and fills it from an OutHypertensionFormInfo. setContent stores whichever
 * form type it receives, keeps the other as it was, and redraws once setupView has bound the
 * views.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * 要点：补充检查
 */
public class FollowTableSupplementaryInfoView extends BaseAdapterView {

	@BindView(R.id.follow_table_gxy_supplementary_tv)
	ColumnInfoGxyBaseTextView followTableGxySupplementaryTv;
	@BindView(R.id.follow_table_gxy_supplementary_examination_tv)
	TextView                  followTableGxySupplementaryExaminationTv;
	@BindView(R.id.follow_table_tnb_sign_kfxt_tv)
	ColumnInfoGxyBaseTextView followTableTnbSignKfxtTv;
	@BindView(R.id.follow_table_tnb_sign_kfxt_standard_tv)
	ColumnInfoGxyBaseTextView followTableTnbSignKfxtStandardTv;
	@BindView(R.id.follow_table_tnb_sign_sjxt_tv)
	ColumnInfoGxyBaseTextView followTableTnbSignSjxtTv;
	@BindView(R.id.follow_table_tnb_sign_chxt_standard_tv)
	ColumnInfoGxyBaseTextView followTableTnbSignChxtStandardTv;
	@BindView(R.id.follow_table_tnb_sign_gh_tv)
	ColumnInfoGxyBaseTextView followTableTnbSignGhTv;
	@BindView(R.id.follow_table_tnb_sign_supplementary_day_tv)
	ColumnInfoGxyBaseTextView followTableTnbSignSupplementaryDayTv;

	/**
	 * Both forms start empty, so the mode not being fed still reads a non-null object.
	 */
	private OutHypertensionFormInfo mHypertensionFormInfo   = new OutHypertensionFormInfo();
	private OutDiabetesFormInfo mOutDiabetesFormInfo = new OutDiabetesFormInfo();
	/**
	 * Set once in the constructor; it selects which form is read and which rows are made visible.
	 */
	private boolean             isDiabetes;

	public FollowTableSupplementaryInfoView(Context context, boolean isDiabetes) {
		super(context);
		this.isDiabetes = isDiabetes;
	}

	@Override
	public View getView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.follow_table_gxy_supplementary, null);
		return view;
	}

	@Override
	public void setupView(View view) {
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
		if (content instanceof OutDiabetesFormInfo) {
			mOutDiabetesFormInfo = (OutDiabetesFormInfo) content;
		}
		// Skips drawing until setupView has bound the views. The form passed in is still stored.
		if (followTableTnbSignKfxtTv != null) {
			if (isDiabetes) {
				followTableTnbSignKfxtTv.setVisibility(View.VISIBLE);
				followTableTnbSignKfxtStandardTv.setVisibility(View.VISIBLE);
				followTableTnbSignSjxtTv.setVisibility(View.VISIBLE);
				followTableTnbSignChxtStandardTv.setVisibility(View.VISIBLE);
				followTableTnbSignGhTv.setVisibility(View.VISIBLE);
				followTableTnbSignSupplementaryDayTv.setVisibility(View.VISIBLE);
				setViewDetail(followTableTnbSignKfxtTv, mOutDiabetesFormInfo.getFastingPlasmaGlucose(), " mmol/L");
				// The reading must be non-empty and not start with a dot before it is parsed, and
				// Float.valueOf throws on other non-numeric text. The result overwrites
				// upToStandard on the held form.
				if (!TextUtils.isEmpty(mOutDiabetesFormInfo.getFastingPlasmaGlucose()) && mOutDiabetesFormInfo.getFastingPlasmaGlucose().indexOf(".") != 0) {
					double fastingPlasmaGlucose = Float.valueOf(mOutDiabetesFormInfo.getFastingPlasmaGlucose());
					// Readings above 3.89 and up to 6.1 count as standard: 5.2 sets 1 and 7.0 sets
					// 0.
					if (fastingPlasmaGlucose > 3.89 && fastingPlasmaGlucose <= 6.1) {
						//标准
						mOutDiabetesFormInfo.setUpToStandard(1);
					} else {
						mOutDiabetesFormInfo.setUpToStandard(0);
					}
				}
				// A null upToStandard is passed through as null, so the row shows the hint. A
				// value of 1 shows 是 and any other number shows 否.
				setViewDetail(followTableTnbSignKfxtStandardTv, mOutDiabetesFormInfo.getUpToStandard() == null ? mOutDiabetesFormInfo.getUpToStandard() : (1 == mOutDiabetesFormInfo.getUpToStandard()? "是" : "否"), "");
				setViewDetail(followTableTnbSignSjxtTv, mOutDiabetesFormInfo.getRandomBloodSugar(), " mmol/L");
				setViewDetail(followTableTnbSignChxtStandardTv, mOutDiabetesFormInfo.getPostprandialBloodSugar(), " mmol/L");
				setViewDetail(followTableTnbSignGhTv, mOutDiabetesFormInfo.getGlycosylatedHemoglobin(), " %");
				setViewDetail(followTableTnbSignSupplementaryDayTv, mOutDiabetesFormInfo.getCheckTime(), "");
			} else {
				followTableGxySupplementaryExaminationTv.setVisibility(View.VISIBLE);
				// An empty explanation leaves the text view showing what it had.
				if (!TextUtils.isEmpty(mHypertensionFormInfo.getCheckExplain())) {
					followTableGxySupplementaryExaminationTv.setText(mHypertensionFormInfo.getCheckExplain());
				}
			}
		}
	}

	@Override
	public Object getContent() {
		return null;
	}

	//-------------------------------------------------------------------------------------------------

	private void setViewDetail(ColumnInfoGxyBaseTextView view, Object value, String unit) {
		// An empty toString is treated like null, so a blank reading passed with " mmol/L" becomes
		// <hint> mmol/L.
		if (value == null || TextUtils.isEmpty(value.toString())) {
			view.setRightName(mContext.getResources().getText(R.string.null_hint_txt) + unit);
		} else {
			view.setRightName(value + unit);
		}
	}

	@Override
	public boolean saveData(Object object) {
		return true;
	}

}
