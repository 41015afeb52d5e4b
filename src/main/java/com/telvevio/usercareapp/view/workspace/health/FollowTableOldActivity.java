/*
 * Builds an elderly-person follow-up form as six ordered section views in one ListView through
 * FollowTableGxyAdapter, then fills each from one object passed in the launching extras. The
 * prescription section is also held in a field so that the toolbar back label, the back key and
 * onStop can halt its voice playback through stopVoice. Page visits are reported to Umeng
 * analytics by hand between onResumeView and onPause.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevio.atlas.log.Dog;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;
import com.telvevio.usercareapp.view.workspace.health.adapter.FollowTableGxyAdapter;
import com.telvevio.usercareapp.view.workspace.health.view.EmptyView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableBasicInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableDoctorInfoView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableOldRecordView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTableOldScoreView;
import com.telvevio.usercareapp.view.workspace.health.view.FollowTablePrescriptionInfoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 老年人随访表界面
 */
@ActivityInject(
        contentViewId = R.layout.activity_follow_table_old,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.service_detail_old_table)
public class FollowTableOldActivity extends BaseActivity implements View.OnClickListener{
    private final Dog dog = Dog.getDog("usercareapp", FollowTableOldActivity.class);

    /**
     * Same string must reach both onPageStart and onPageEnd for the analytics to pair them.
     */
    private final String mPageName = "/Health/HealthService/Detail/Old";

    /**
     * Extras key read in initData. Its value goes unchanged to every section.
     */
    public static final String GERIATRICS_FORM_INFO_KEY = "geriatrics_form_info";

    private TextView toolbarTitleLeft;

    private ListView mFollowTableGxyListView;

    /**
     * Sections in the order initData adds them; that order is the order handed to the adapter.
     */
    private final List<BaseAdapterView> baseAdapterViews = new ArrayList<BaseAdapterView>();

    /**
     * Null until initData creates it; stopVoice checks for that.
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
        // Back key halts playback via stopVoice before finishing; other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopVoice();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only acts when the section and its voicer exist and StaticMethod.isFmActive reports true.
     */
    private void stopVoice() {
        if(prescriptionInfoView != null && prescriptionInfoView.getVoicer() != null){
            if(StaticMethod.isFmActive(mContext)) {
                // Resetting to frame 0 before stop leaves the animation on its first frame.
                prescriptionInfoView.getFrameAnimation().selectDrawable(0);
                prescriptionInfoView.getFrameAnimation().stop();
                prescriptionInfoView.getVoicer().stopPlayRecord();
            }
        }
    }

    @Override
    public void onStop() {
        stopVoice();
        // Called after stopVoice; dereferences prescriptionInfoView directly, so initData must
        // have created it.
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
        MobclickAgent.setDebugMode(true);
        // Disabling automatic activity tracking makes the manual page calls with mPageName the
        // record of this page.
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
        // May be null if the Intent lacks it; only the basic info section receives it.
        String mHealthRecordsId = intent.getStringExtra("mHealthRecordsId");

        baseAdapterViews.add(new FollowTableBasicInfoView(mContext, mHealthRecordsId));
        baseAdapterViews.add(new FollowTableOldScoreView(mContext));
        baseAdapterViews.add(new FollowTableOldRecordView(mContext));
        // One instance is both a displayed row and the target of stopVoice.
        prescriptionInfoView = new FollowTablePrescriptionInfoView(mContext);
        baseAdapterViews.add(prescriptionInfoView);
        baseAdapterViews.add(new FollowTableDoctorInfoView(mContext));
        baseAdapterViews.add(new EmptyView(mContext));

        FollowTableGxyAdapter adapter = new FollowTableGxyAdapter(mContext);
        // Depends on initView having found the ListView first.
        mFollowTableGxyListView.setAdapter(adapter);
        adapter.refreshData(baseAdapterViews);

        // Missing extras or key means no section receives setContent.
        if(extras != null){
            if(extras.containsKey(GERIATRICS_FORM_INFO_KEY)){
                setContent(extras.get(GERIATRICS_FORM_INFO_KEY), baseAdapterViews);
            }
        }

        // Redraws rows after setContent has changed sections already given to the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Same object goes to each of the six sections in list order.
     */
    private void setContent(Object followFormInfoObj, List<BaseAdapterView> baseAdapterViews) {
        for(BaseAdapterView baseAdapterView : baseAdapterViews){
            baseAdapterView.setContent(followFormInfoObj);
        }
    }
}
