/*
 * Shows the vital-signs part of a hypertension follow-up form: current and target blood pressure,
 * height, current and target weight and BMI, heart rate, and a list of other signs. setupView
 * binds the layout's views. setContent keeps an OutHypertensionFormInfo (other content types leave
 * the previous one in place) and redraws through setViewInfo. setViewInfo formats each value with
 * its unit and puts the null hint text in place of missing values. addDefaultOtherSignView
 * rebuilds the extra rows from two comma-separated strings, and getContent returns the held form.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * 要点：血压数据
 */
public class FollowTableSignInfoView extends BaseAdapterView {

	private Dog                       dog                     = Dog.getDog("usercareapp", FollowTableSignInfoView.class);
	@BindView(R.id.follow_table_gxy_sign_root)
	LinearLayout               followTableGxySignRoot;
	@BindView(R.id.follow_table_gxy_sign_xy_tv)
	ColumnInfoGxyBaseTextView  followTableGxySignXyTv;
	@BindView(R.id.follow_table_gxy_sign_xy_next_tv)
	ColumnInfoGxyBaseTextView  followTableGxySignXyNextTv;
	@BindView(R.id.follow_table_gxy_sign_sg_tv)
	ColumnInfoGxyBaseTextView  followTableGxySignSgTv;
	@BindView(R.id.follow_table_gxy_sign_tz_tv)
	ColumnInfoGxyBaseTextView  followTableGxySignTzTv;
	@BindView(R.id.follow_table_gxy_sign_mbtz_tv)
	ColumnInfoGxyBaseTextView  followTableGxySignMbtzTv;
	@BindView(R.id.follow_table_gxy_sign_bmi_tv)
	ColumnInfoGxyBaseTextView  followTableGxySignBmiTv;
	@BindView(R.id.follow_table_gxy_sign_mbbmi_tv)
	ColumnInfoGxyBaseTextView  followTableGxySignMbbmiTv;
	@BindView(R.id.follow_table_gxy_sign_xl_tv)
	ColumnInfoGxyBaseTextView  followTableGxySignXlTv;
	@BindView(R.id.follow_table_gxy_sign_other_list)
	LinearLayout               followTableGxySignOtherList;
	/**
	 * Starts as an empty form and is only replaced by a non-null cast, so setContent and
	 * getContent never see null.
	 */
	private OutHypertensionFormInfo mOutHypertensionFormInfo = new OutHypertensionFormInfo();

	public FollowTableSignInfoView(Context context) {
		super(context);
	}

	@Override
	public View getView(LayoutInflater inflater) {
		// With a null parent, the layout root's layout_* attributes are not applied.
		View view = inflater.inflate(R.layout.follow_table_gxy_sign, null);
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
			mOutHypertensionFormInfo = (OutHypertensionFormInfo) content;
		}
		setViewInfo(mOutHypertensionFormInfo);
	}

	@Override
	public Object getContent() {
		return mOutHypertensionFormInfo;
	}

	//-------------------------------------------------------------------------------------------------

	@Override
	public boolean saveData(Object object) {
		return true;
	}

	//-------------------------------------------------------------------------------------------------
	private void setViewInfo(OutHypertensionFormInfo hypertensionFormInfo) {
		// Skips drawing until setupView has bound the views.
		if (followTableGxySignXyTv != null) {
			// When StaticMethod.isSignInfoEmpty reports no sign data, every row, including the
			// other-signs list, keeps what it already shows.
			if (StaticMethod.isSignInfoEmpty(hypertensionFormInfo)) {
				return;
			}
			// Each side of the reading falls back to the hint on its own, so a systolic of 120
			// with no diastolic shows as 120/<hint> mmHg.
			followTableGxySignXyTv.setRightName((hypertensionFormInfo.getSystolic() == null ? mContext.getResources().getText(R.string.null_hint_txt) : hypertensionFormInfo
					.getSystolic()) + "/" + (hypertensionFormInfo.getDiastolic() == null ? mContext.getResources().getText(R.string.null_hint_txt) :
					hypertensionFormInfo.getDiastolic()) + " mmHg");
			followTableGxySignXyNextTv.setRightName((hypertensionFormInfo.getNextSystolic() == null ? mContext.getResources().getText(R.string.null_hint_txt) :
					hypertensionFormInfo.getNextSystolic()) + "/" + (hypertensionFormInfo.getNextDiastolic() == null ?
					mContext.getResources().getText(R.string.null_hint_txt) : hypertensionFormInfo.getNextDiastolic()) + " mmHg");
			// Height is multiplied by 100.0 and printed as a double, so a stored 1.5 reads 150.0
			// cm. A missing height passes the hint text, which is not null, so the cm unit is
			// still appended.
			if (hypertensionFormInfo.getHeight() != null) {
				setViewDetail(followTableGxySignSgTv, hypertensionFormInfo.getHeight() * 100.0, " cm");
			} else {
				setViewDetail(followTableGxySignSgTv, mContext.getResources().getText(R.string.null_hint_txt), " cm");
			}
			setViewDetail(followTableGxySignTzTv, hypertensionFormInfo.getWeight(), " kg");
			setViewDetail(followTableGxySignMbtzTv, hypertensionFormInfo.getNextWeight(), " kg");
			// BMI values carry no unit, so an empty suffix is passed.
			setViewDetail(followTableGxySignBmiTv, hypertensionFormInfo.getBmi(),"");
			setViewDetail(followTableGxySignMbbmiTv, hypertensionFormInfo.getNextBMI(),"");
			setViewDetail(followTableGxySignXlTv, hypertensionFormInfo.getHeartRate(), " 次/分");
			addDefaultOtherSignView(hypertensionFormInfo.getOtherSigns(), hypertensionFormInfo.getOtherSignsVal());
		}
	}

	/**
	 * Formats one row as value plus unit, using the hint text for null. The value is printed with
	 * its own toString, so numbers keep any decimals they carry.
	 */
	private void setViewDetail(ColumnInfoGxyBaseTextView view, Object value, String unit) {
		if (value == null) {
			view.setRightName(mContext.getResources().getText(R.string.null_hint_txt) + unit);
		} else {
			view.setRightName(value + unit);
		}
	}

	/**
	 * Builds one row per non-empty name in otherSigns and pairs it with the value at the same
	 * index in otherSignsVal.
	 */
	private void addDefaultOtherSignView(String otherSigns, String otherSignsVal) {
		followTableGxySignOtherList.removeAllViews();
		if (!TextUtils.isEmpty(otherSigns)) {
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
					(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.follow_table_title_row_height));
			// Empty names are skipped, but the index still advances, so values stay aligned: names
			// "A,,B" with values "1,2,3" give rows A=1 and B=3. String.split drops trailing empty
			// pieces.
			String[] otherSignArray = otherSigns.split(",");
			// A null value string gives an empty array, so every row shows only its name.
			String[] otherSignValArray = otherSignsVal == null ? new String[0] : otherSignsVal.split(",");
			for (int i = 0; i < otherSignArray.length; i++) {
				if (!TextUtils.isEmpty(otherSignArray[i])) {
					ColumnInfoGxyBaseTextView columnInfoGxyBaseTextView = new ColumnInfoGxyBaseTextView(mContext);
					columnInfoGxyBaseTextView.setLayoutParams(layoutParams);
					columnInfoGxyBaseTextView.setLeftName(otherSignArray[i]);
					// A name with no value at its index gets no right text.
					if(i<otherSignValArray.length){
						columnInfoGxyBaseTextView.setRightName(otherSignValArray[i]);
					}
					// Rows drawn by an earlier call were removed above.
					followTableGxySignOtherList.addView(columnInfoGxyBaseTextView);
				}
			}
		}
	}

}
