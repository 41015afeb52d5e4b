/*
 * Shows one medical record received as a serialized extra: its title, its formatted creation time,
 * and its content rendered by MedicalRecordDetailAdapter in a vertical RecyclerView. The toolbar
 * action opens EditMedicalRecordActivity with the same record, person id and origin. When editing
 * returns RESULT_OK, this screen also returns RESULT_OK and closes, which makes
 * MedicalRecordActivity reload its list.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutMedicalRecord;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.MedicalRecordDetailAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 病例详情
 */
@ActivityInject(
        contentViewId = R.layout.activity_medical_record_detail,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.medical_record_detail_title,
        toolbarDoTitle = R.string.pguardian_edit
)
public class MedicalRecordDetailActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.list_view_content)
    RecyclerView listViewContent;

    private final String mPageName = "/Health/Medical/Record/Detail";
    private final int EDIT_MEDICAL_RECORD_REQUEST_KEY = 102;

    /**
     * Null when the "medical_record" extra is missing; it is then forwarded as null to the edit
     * screen.
     */
    private OutMedicalRecord mOutMedicalRecord;
    private MedicalRecordDetailAdapter medicalRecordDetailAdapter;

    private String from = "";

    /**
     * Defaults to an empty string, and is forwarded as-is to the edit screen.
     */
    private String peopleId = "";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The adapter is created here because initData calls setImageSize and setData on it.
        listViewContent.setLayoutManager(new LinearLayoutManager(mContext));
        //设置adapter
        medicalRecordDetailAdapter = new MedicalRecordDetailAdapter();
        listViewContent.setAdapter(medicalRecordDetailAdapter);
    }

    @Override
    protected void initListener() {
        addToolbarListener(() -> {
            Intent intent = new Intent(MedicalRecordDetailActivity.this, EditMedicalRecordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("people_id", peopleId);
            bundle.putString("from", from);
            bundle.putSerializable("medical_record", mOutMedicalRecord);
            intent.putExtras(bundle);
            startActivityForResult(intent, EDIT_MEDICAL_RECORD_REQUEST_KEY);
        });
    }

    @Override
    protected void initData(Bundle extras) {
        if (extras != null){
            if (extras.containsKey("people_id")){
                peopleId = extras.getString("people_id");
            }
            if (extras.containsKey("from")){
                from = extras.getString("from");
            }

            // The image size is set before the record reaches the adapter through setUpView.
            medicalRecordDetailAdapter.setImageSize(800);
            // A missing key yields null, and setUpView then leaves the views unchanged.
            mOutMedicalRecord = (OutMedicalRecord) extras.getSerializable("medical_record");
            setUpView(mOutMedicalRecord);
        }
    }

    private void setUpView(OutMedicalRecord outMedicalRecord){
        if (outMedicalRecord != null){
            title.setText(outMedicalRecord.getTitle());
            // The creation time is formatted with the shared StaticMethod.outDetailDateFormat.
            time.setText(StaticMethod.outDetailDateFormat.format(outMedicalRecord.getCreateTime()));
            medicalRecordDetailAdapter.setData(outMedicalRecord);
        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_MEDICAL_RECORD_REQUEST_KEY){
            if (resultCode == RESULT_OK){
                // Passes the edit result up to the list screen before closing.
                setResult(RESULT_OK);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
