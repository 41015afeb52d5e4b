/*
 * Shows a single follow-up classification row. setContent takes either a hypertension model, which
 * replaces the kept one, or a diabetes model, whose type and map value are copied into the kept
 * one. setViewInfo then reads the "followUpType" entry from the map value and shows it, or an
 * empty string when the entry is missing.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * 随访表随访分类
 *
 */
public class FollowTableClassificationInfoView extends BaseAdapterView {
    @BindView(R.id.follow_table_gxy_classification_tv)
    ColumnInfoGxyBaseTextView followTableGxyClassificationTv;

    /**
     * In the diabetes case, setContent writes into whatever object this field holds, which may be
     * a hypertension model passed in earlier.
     */
    private OutHypertensionFormInfo mHypertensionFormInfo = new OutHypertensionFormInfo();
    private Dog dog = Dog.getDog("usercareapp", FollowTableClassificationInfoView.class);

    public FollowTableClassificationInfoView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.follow_table_gxy_classification, null);
    }

    @Override
    public void setContent(Object content) {
        if (content instanceof OutHypertensionFormInfo){
            mHypertensionFormInfo = (OutHypertensionFormInfo) content;
        }
        if (content instanceof OutDiabetesFormInfo){
            OutDiabetesFormInfo outDiabetesFormInfo = (OutDiabetesFormInfo) content;
            mHypertensionFormInfo.setFollowUpType(outDiabetesFormInfo.getFollowUpType());
            mHypertensionFormInfo.setMapValue(outDiabetesFormInfo.getMapValue());
        }
        setViewInfo(mHypertensionFormInfo);
    }


    private void setViewInfo(OutHypertensionFormInfo outHypertensionFormInfo) {
        if (followTableGxyClassificationTv != null) {
            // The map itself is dereferenced without a check, so it must be non-null. The typed
            // followUpType copied in setContent is not what gets shown.
            followTableGxyClassificationTv.setRightName((outHypertensionFormInfo.getMapValue().get("followUpType") == null) ? "" : outHypertensionFormInfo.getMapValue().get("followUpType").toString());
        }
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public Object getContent() {
        // Returns null rather than the kept model, unlike the basic-info view.
        return null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean saveData(Object mContent) {
        return true;
    }
}
