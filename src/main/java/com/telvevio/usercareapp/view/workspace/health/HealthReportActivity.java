/*
 * Offers three reports for a followed person: blood sugar, blood pressure and diagnosis history.
 * initData keeps the person and the "from" string from the extras. onClick passes them to
 * BloodReportActivity with is_from_blood_sugar set to true for sugar and false for pressure.
 * Diagnosis history opens with no extras. Page analytics start in onResumeView and end in onPause.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.statistics.BloodReportActivity;
import com.telvevio.usercareapp.view.workspace.hospital.DiagnoseHistoryActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>Description 健康报告</p>
 */
@ActivityInject(contentViewId = R.layout.activity_health_report, toolbarTitle = R.string.my_health_mid_button_2, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class HealthReportActivity extends BaseActivity {
    final private String mPageName = "/Health/Report";
    private OutPeopleInfo mOutPeopleInfo;
    /**
     * Replaced only when the person key is present. It may then be null if the extras hold no
     * "from" key.
     */
    private String from = "";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initData(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("out_people_info_key")) {
                //接收被关注人对象
                mOutPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
                from = extras.getString("from");
            }
        }
    }

    /**
     * The three buttons are wired to this method by HealthReportActivity_ViewBinding.
     */
    @OnClick({R.id.report_surge, R.id.report_press, R.id.report_diagnose})
    public void onClick(View v) {
        if (!StaticMethod.enableClick()) {
            return;
        }
        // If mOutPeopleInfo is null, the blood report receives only the is_from_blood_sugar flag.
        Bundle bundle = new Bundle();
        if(mOutPeopleInfo != null){
            bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
            bundle.putString("from",from);
        }
        int id = v.getId();
        switch (id) {
            case R.id.report_surge:
                Intent surgeIntent = new Intent(HealthReportActivity.this, BloodReportActivity.class);
                bundle.putBoolean("is_from_blood_sugar", true);
                surgeIntent.putExtras(bundle);
                startActivity(surgeIntent);
                break;
            case R.id.report_press:
                Intent pressIntent = new Intent(HealthReportActivity.this, BloodReportActivity.class);
                bundle.putBoolean("is_from_blood_sugar", false);
                pressIntent.putExtras(bundle);
                startActivity(pressIntent);
                break;
            case R.id.report_diagnose:
                // Diagnosis history is started with none of this screen's extras.
                startActivity(new Intent(HealthReportActivity.this, DiagnoseHistoryActivity.class));
                break;
            default:
        }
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
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }
}
