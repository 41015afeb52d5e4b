/*
 * Shows the follow-up doctor of a form in one labelled text row. setContent adopts a hypertension
 * form outright, or copies the doctor id and value map from a diabetes or geriatrics form into the
 * held hypertension-form object. It then displays the map's "doctorId" entry rather than the id
 * itself.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutGeriatricsFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * @des 随访表 随访医生
 */
public class FollowTableDoctorInfoView extends BaseAdapterView {
    private Dog dog = Dog.getDog("usercareapp",FollowTableDoctorInfoView.class);

    @BindView(R.id.follow_table_gxy_doctor_tv)
    ColumnInfoGxyBaseTextView followTableGxyDoctorTv;

    /**
     * Shared by all setContent calls, so values copied from one form type overwrite those of a
     * hypertension form adopted earlier.
     */
    private OutHypertensionFormInfo mHypertensionFormInfo =new OutHypertensionFormInfo();

    public FollowTableDoctorInfoView(Context context) {
        super(context);

    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.follow_table_gxy_doctor, null);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setContent(Object obj) {
        if(obj instanceof OutHypertensionFormInfo){
            mHypertensionFormInfo = (OutHypertensionFormInfo) obj;
        }
        if(obj instanceof OutDiabetesFormInfo){
            OutDiabetesFormInfo  mOutUhDiabetesFormInfo = (OutDiabetesFormInfo) obj;
            mHypertensionFormInfo.setDoctorId(mOutUhDiabetesFormInfo.getDoctorId());
            mHypertensionFormInfo.setMapValue(mOutUhDiabetesFormInfo.getMapValue());
        }
        // Checked independently of the diabetes case, so an object passing both checks has its
        // values copied twice, with the geriatrics values written last.
        if(obj instanceof OutGeriatricsFormInfo){
            OutGeriatricsFormInfo  mOutGeriatricsFormInfo = (OutGeriatricsFormInfo) obj;
            mHypertensionFormInfo.setDoctorId(mOutGeriatricsFormInfo.getDoctorId());
            mHypertensionFormInfo.setMapValue(mOutGeriatricsFormInfo.getMapValue());
        }
        setViewInfo(mHypertensionFormInfo);
    }

    private void setViewInfo(OutHypertensionFormInfo mHypertensionFormInfo) {
        // With no doctor id, or before setupView binds the row, the row keeps whatever text it
        // already had.
        if(null!= followTableGxyDoctorTv && mHypertensionFormInfo.getDoctorId() != null){
            // A missing "doctorId" entry in the map is shown as an empty string; otherwise the
            // entry's toString() is displayed.
            followTableGxyDoctorTv.setRightName(mHypertensionFormInfo.getMapValue().get("doctorId")==null?"":mHypertensionFormInfo.getMapValue().get("doctorId").toString());
        }
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    public boolean saveData(Object obj) {
        return true;
    }

    @Override
    public Object getContent() {
        return mHypertensionFormInfo;
    }
}
