/*
 * Shows a single example-report image: the blood-sugar example when the launch extras set
 * "is_from_blood_sugar", otherwise the blood-pressure example. It also reports page views to Umeng
 * analytics under a fixed page path. Automatic activity tracking is switched off, so the page
 * start in `onResumeView` and the page end in `onPause` must stay paired.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.os.Bundle;
import android.widget.ImageView;

import com.telvevio.atlas.log.Dog;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

@ActivityInject(contentViewId = R.layout.activity_report_example, toolbarTitle = R.string.example_report, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class ReportExampleActivity extends BaseActivity {
    private final Dog dog = Dog.getDog("usercareapp", ReportExampleActivity.class);
    private boolean isBloodSugar;
    private ImageView reportExampleImg;
    //umeng
    private final String mPageName = "/Health/Report/Example";

    @Override
    protected void initView() {
        //umeng
        MobclickAgent.setDebugMode(true);
        // Automatic activity duration tracking is turned off, so this page is timed only by the
        // manual `onPageStart` and `onPageEnd` calls below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // `initView` looks up the image before `initData` sets its resource, which relies on
        // `BaseActivity` calling `initView` first.
        reportExampleImg = (ImageView) findViewById(R.id.report_example_img);
    }

    @Override
    protected void initData(Bundle extras) {
        // The flag is read only from the extras. Without it, it stays false and the
        // pressure image is shown.
        if (extras != null) {
            isBloodSugar = extras.getBoolean("is_from_blood_sugar", false);
        }
        dog.i("isBloodSugar:" + isBloodSugar);
        reportExampleImg.setImageResource(isBloodSugar ? R.mipmap.report_example_sugar : R.mipmap
                .report_example_pressure);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page before `onPause` is reported, the reverse of the start order in
        // `onResumeView`.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }
}
