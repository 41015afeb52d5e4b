/*
 * Shows the header rows of a follow-up form: record number, name, follow-up date and follow-up
 * way. setContent accepts hypertension, diabetes or geriatric form models and funnels them into
 * one OutHypertensionFormInfo. A hypertension model replaces it, while the other two copy id,
 * times, name, way and map value into it. setViewInfo then draws from that single model and reads
 * the displayed way from the map value, not from the typed field. The host must call setupView
 * before setContent for anything to appear.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutGeriatricsFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * 随访表基本信息
 *
 */
public class FollowTableBasicInfoView extends BaseAdapterView {
    @BindView(R.id.follow_table_gxy_base_number_tv)
    ColumnInfoGxyBaseTextView followTableGxyBaseNumberTv;
    @BindView(R.id.follow_table_gxy_base_name_tv)
    ColumnInfoGxyBaseTextView followTableGxyBaseNameTv;
    @BindView(R.id.follow_table_gxy_base_this_day_tv)
    ColumnInfoGxyBaseTextView followTableGxyBaseThisDayTv;
    @BindView(R.id.follow_table_gxy_base_way_tv)
    ColumnInfoGxyBaseTextView followTableGxyBaseWayTv;

    /**
     * This object also receives the fields copied from diabetes and geriatric models, so once a
     * hypertension model has been set, those copies are written into that same passed-in object.
     */
    private OutHypertensionFormInfo mHypertensionFormInfo = new OutHypertensionFormInfo();


    /**
     * Fixed at construction; only its last eight characters are ever shown.
     */
    private final String mHealthRecordsId;

    public FollowTableBasicInfoView(Context context, String healthRecordsId) {
        super(context);
        mHealthRecordsId = healthRecordsId;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.follow_table_gxy_base, null);
    }

    @Override
    public void setContent(Object content) {
        if (content instanceof OutHypertensionFormInfo) {
//            高血压随访表
            mHypertensionFormInfo = (OutHypertensionFormInfo) content;
        }
//糖尿病随访表
        if (content instanceof OutDiabetesFormInfo) {
            OutDiabetesFormInfo outDiabetesFormInfo = (OutDiabetesFormInfo) content;
            mHypertensionFormInfo.setId(outDiabetesFormInfo.getId());
            mHypertensionFormInfo.setLastFollowTime(outDiabetesFormInfo.getLastFollowTime());
            mHypertensionFormInfo.setFollowTime(outDiabetesFormInfo.getFollowTime());
            mHypertensionFormInfo.setName(outDiabetesFormInfo.getName());
            mHypertensionFormInfo.setFollowUpWay(outDiabetesFormInfo.getFollowUpWay());
            mHypertensionFormInfo.setMapValue(outDiabetesFormInfo.getMapValue());
        }
//        老年人随访表
        if (content instanceof OutGeriatricsFormInfo){
            OutGeriatricsFormInfo outGeriatricsFormInfo = (OutGeriatricsFormInfo) content;
            mHypertensionFormInfo.setId(outGeriatricsFormInfo.getId());
            mHypertensionFormInfo.setLastFollowTime(outGeriatricsFormInfo.getLastFollowTime());
            mHypertensionFormInfo.setFollowTime(outGeriatricsFormInfo.getFollowTime());
            mHypertensionFormInfo.setName(outGeriatricsFormInfo.getName());
            mHypertensionFormInfo.setFollowUpWay(outGeriatricsFormInfo.getFollowUpWay());
            mHypertensionFormInfo.setMapValue(outGeriatricsFormInfo.getMapValue());
        }
        setViewInfo(mHypertensionFormInfo);
    }


    private void setViewInfo(OutHypertensionFormInfo outHypertensionFormInfo) {
        // The fields are null until setupView binds them, so setContent then only stores the
        // model.
        if (followTableGxyBaseNameTv != null) {
            // Only ids longer than eight characters are shown, trimmed to their last eight:
            // "ABCDEFGHIJKL" shows "EFGHIJKL". An id of eight or fewer characters leaves the row
            // untouched.
            if (!TextUtils.isEmpty(mHealthRecordsId) && mHealthRecordsId.length() > 8) {
                followTableGxyBaseNumberTv.setRightName(mHealthRecordsId.substring(mHealthRecordsId.length() - 8, mHealthRecordsId.length()));
            }
            followTableGxyBaseNameTv.setRightName(outHypertensionFormInfo.getName());
            // The date is parsed and reformatted with outNormalDateFormat only when checkBoxStatus
            // accepts the follow time against "-"; otherwise the row keeps its earlier text.
            if (StaticMethod.checkBoxStatus(outHypertensionFormInfo.getFollowTime(), "-")) {
                followTableGxyBaseThisDayTv.setRightName(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(outHypertensionFormInfo.getFollowTime())));
            }
            // getMapValue is dereferenced directly, so the model must carry a non-null map; a
            // missing "followUpWay" entry shows an empty string.
            followTableGxyBaseWayTv.setRightName((outHypertensionFormInfo.getMapValue().get("followUpWay") == null) ? "" : outHypertensionFormInfo.getMapValue().get("followUpWay").toString());
        }
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public Object getContent() {
        // Returns the shared model, including any fields copied from a diabetes or geriatric form.
        return mHypertensionFormInfo;
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean saveData(Object mContent) {
        return true;
    }
}
