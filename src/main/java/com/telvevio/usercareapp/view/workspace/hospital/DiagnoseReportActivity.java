/*
 * Shows one diagnosis record as a read-only report: the request details first, then the
 * consultation result. The record arrives as an intent extra under OutDiagnosisData's simple name,
 * which is the key DiagnoseHistoryActivity uses. Some values come from typed getters and others
 * from the record's loose value map. The two flag fields are turned into yes/no labels, and page
 * time is tracked as on the history screen.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutDiagnosisData;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ColumnInfoView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@ActivityInject(contentViewId = R.layout.activity_diagnose_report, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.diagnose_report)
public class DiagnoseReportActivity extends BaseActivity {
    @BindView(R.id.diagnose_report_apply_hospital)
    ColumnInfoView diagnoseReportApplyHospital;
    @BindView(R.id.diagnose_report_apply_doctor)
    ColumnInfoView diagnoseReportApplyDoctor;
    @BindView(R.id.diagnose_report_apply_time)
    ColumnInfoView diagnoseReportApplyTime;
    @BindView(R.id.diagnose_report_apply_result)
    TextView diagnoseReportApplyResult;
    @BindView(R.id.diagnose_report_apply_reason)
    TextView diagnoseReportApplyReason;
    @BindView(R.id.diagnose_report_apply_emergency)
    ColumnInfoView diagnoseReportApplyEmergency;
    @BindView(R.id.diagnose_report_con_doctor)
    ColumnInfoView diagnoseReportConDoctor;
    @BindView(R.id.diagnose_report_con_result)
    TextView diagnoseReportConResult;
    @BindView(R.id.diagnose_report_con_suggest)
    TextView diagnoseReportConSuggest;
    @BindView(R.id.diagnose_report_con_need_referral)
    ColumnInfoView diagnoseReportConNeedReferral;

    private final String mPageName = "/Diagnose/Report";

    @Override
    protected void initData(Bundle extras) {
        // Throws if the extra holds a type other than OutDiagnosisData; if it is missing, data is
        // null and setUpView leaves the layout as it is.
        OutDiagnosisData data = (OutDiagnosisData) extras.get(OutDiagnosisData.class.getSimpleName());
        setUpView(data);
    }

    @Override
    protected void initView() {
        // setUpView writes to these bound fields, so this bind must have run before initData.
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    private void setUpView(OutDiagnosisData data) {
        // A null record leaves every row as the layout defines it.
        if (data != null) {
            diagnoseReportApplyHospital.setRightName(getMapValueString("applyHospitalId", data.getMapValue()));
            diagnoseReportApplyDoctor.setRightName(getMapValueString("applyDoctor", data.getMapValue()));
            diagnoseReportApplyTime.setRightName(data.getApplyTime());
            diagnoseReportApplyResult.setText(data.getPreliminaryDiagnosis());
            diagnoseReportApplyReason.setText(data.getDiagnosisReason());
            // Empty gives no text, exactly "true" gives 是, and any other text gives 否. The match
            // is case-sensitive, so "TRUE" and "false" both show 否.
            diagnoseReportApplyEmergency.setRightName(TextUtils.isEmpty(data.getEmergencyDiagnosis()) ? null :
                    "true".equals(data.getEmergencyDiagnosis()) ? "是" : "否");
            diagnoseReportConDoctor.setRightName(getMapValueString("diagnosisDoctor", data.getMapValue()));
            diagnoseReportConResult.setText(data.getDiagnosisResult());
            diagnoseReportConSuggest.setText(data.getDiagnosisRecommendations());
            // Same mapping as the emergency flag, written with the empty test first.
            diagnoseReportConNeedReferral.setRightName(!TextUtils.isEmpty(data.getTransferDiagnosis()) ?
                    "true".equals(data.getTransferDiagnosis()) ? "是" : "否" : null);
        }
    }

    /**
     * 获取mapValue中的内容
     */
    private String getMapValueString(String name, HashMap<String, Object> mapValue) {
        // Checked first because String.valueOf on a null Object returns the text "null". A stored
        // Integer 12 becomes "12".
        if (mapValue.get(name) == null) {
            return null;
        } else {
            return String.valueOf(mapValue.get(name));
        }
    }

}
