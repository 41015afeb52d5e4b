/*
 * Builds a hypertension follow-up form as a fixed, ordered list of thirteen section views shown in
 * one ListView through FollowTableGxyAdapter, then fills every section from one object passed in
 * the launching extras. The prescription section is also kept in its own field because it owns a
 * voice player and a frame animation. The toolbar back label, the back key and onStop all call
 * stopVoice to halt that playback. Page visits are reported to Umeng analytics by hand, starting
 * in onResumeView and ending in onPause.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;
import com.telvevio.usercareapp.view.workspace.health.adapter.FollowTableGxyAdapter;
import com.telvevio.usercareapp.view.workspace.health.view.EmptyView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableBasicInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableClassificationInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableDateInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableDoctorInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableEatMedicationView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableLifeWayInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTablePrescriptionInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableReferralInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableSignInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableSupplementaryInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableSymptomView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableUseMedicationView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 高血压随访表界面
 */
@ActivityInject(
        contentViewId = R.layout.activity_follow_table_gxy,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.follow_table_gxy)
public class FollowTableGxyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Page name given to both MobclickAgent.onPageStart and onPageEnd; the two calls must use the
     * same string so the analytics can pair them into one visit.
     */
    private final String mPageName = "/Health/HealthService/Detail/Hypertension";

    /**
     * Extras key read in initData. Whatever is stored under it is passed unchanged to every
     * section's setContent.
     */
    public static final String HYPERTENSION_FORM_INFO_KEY = "hypertension_form_info";

    private TextView toolbarTitleLeft;

    private ListView mFollowTableGxyListView;

    /**
     * Sections in the order initData adds them; that order is the order handed to the adapter.
     */
    private final List<BaseAdapterView> baseAdapterViews = new ArrayList<BaseAdapterView>();

    /**
     * Null until initData creates it, which is why stopVoice checks it before use.
     */
    private FollowTablePrescriptionInfoView prescriptionInfoView;

    @Override
    protected void initView() {
        toolbarTitleLeft = (TextView) findViewById(R.id.toolbar_title_left);
        mFollowTableGxyListView = (ListView) findViewById(R.id.task_record_new_right_listview_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title_left:
                stopVoice();
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen only after stopVoice, so a playing record does not
        // outlive the page; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopVoice();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only when the prescription section and its voicer exist and StaticMethod.isFmActive
     * reports true; otherwise it does nothing.
     */
    private void stopVoice() {
        if(prescriptionInfoView != null && prescriptionInfoView.getVoicer() != null){
            if(StaticMethod.isFmActive(mContext)) {
                // Frame 0 is selected before stopping, so the animation rests on its first frame
                // rather than on whichever frame was showing.
                prescriptionInfoView.getFrameAnimation().selectDrawable(0);
                prescriptionInfoView.getFrameAnimation().stop();
                prescriptionInfoView.getVoicer().stopPlayRecord();
            }
        }
    }

    @Override
    public void onStop() {
        stopVoice();
        // Playback is stopped first and the voicer's callback released after; this dereferences
        // prescriptionInfoView directly, so it relies on initData having run.
        prescriptionInfoView.getVoicer().releaseCallback();
        super.onStop();
    }

    @Override
    protected void initListener() {
        toolbarTitleLeft.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off automatic activity duration tracking leaves the manual onPageStart/onPageEnd
        // pair with mPageName as the page record.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void initData(Bundle extras) {
        Intent intent = getIntent();
        // May be null when the launching Intent has no such extra; only the basic info section
        // receives it.
        String mHealthRecordsId = intent.getStringExtra("mHealthRecordsId");

        baseAdapterViews.add(new FollowTableBasicInfoView(mContext, mHealthRecordsId));
        baseAdapterViews.add(new FollowTableSymptomView(mContext));
        baseAdapterViews.add(new FollowTableSignInfoView(mContext));
        baseAdapterViews.add(new FollowTableLifeWayInfoView(mContext));
        // The diabetes screen builds the same section classes with true here and "tnb" below; this
        // screen passes false and "gxy".
        baseAdapterViews.add(new FollowTableSupplementaryInfoView(mContext, false));
        baseAdapterViews.add(new FollowTableEatMedicationView(mContext, "gxy"));
        baseAdapterViews.add(new FollowTableClassificationInfoView(mContext));
        baseAdapterViews.add(new FollowTableUseMedicationView(mContext, "gxy"));
        // Created separately and also added to the list so the same instance is both a shown row
        // and the one stopVoice controls.
        prescriptionInfoView = new FollowTablePrescriptionInfoView(mContext);
        baseAdapterViews.add(prescriptionInfoView);
        baseAdapterViews.add(new FollowTableReferralInfoView(mContext));
        baseAdapterViews.add(new FollowTableDateInfoView(mContext));
        baseAdapterViews.add(new FollowTableDoctorInfoView(mContext));
        baseAdapterViews.add(new EmptyView(mContext));

        FollowTableGxyAdapter adapter = new FollowTableGxyAdapter(mContext);
        // Uses the ListView found in initView, so initView must run before initData.
        mFollowTableGxyListView.setAdapter(adapter);
        adapter.refreshData(baseAdapterViews);

        // With no extras or no form key, no section gets setContent and each keeps its initial
        // state.
        if(extras != null){
            if(extras.containsKey(HYPERTENSION_FORM_INFO_KEY)){
                setContent(extras.get(HYPERTENSION_FORM_INFO_KEY), baseAdapterViews);
            }
        }

        // Asks the list to redraw its rows after setContent has changed the sections that were
        // already handed to the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Hands the same object to every section in list order, for example thirteen calls for this
     * screen's thirteen sections; the value is passed as stored, with no type check here.
     */
    private void setContent(Object followFormInfoObj, List<BaseAdapterView> baseAdapterViews) {
        for(BaseAdapterView baseAdapterView : baseAdapterViews){
            baseAdapterView.setContent(followFormInfoObj);
        }
    }
}
