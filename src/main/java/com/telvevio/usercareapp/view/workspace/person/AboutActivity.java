/*
 * Shows an about screen whose version label reads "V " followed by the software version from
 * CSSystem, and reports the page "/Person/AboutUs" to MobclickAgent. initView binds the annotated
 * views through ButterKnife and turns off automatic activity duration tracking, so page timing
 * comes only from onResumeView and onPause, which bracket each visible period with the same page
 * name.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于界面
 */
@ActivityInject(contentViewId = R.layout.activity_about, toolbarTitle = R.string.person_center_option_about, toolbarDoTitle = R.string.title_activity_null, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class AboutActivity extends BaseActivity {
    private static final Dog DOG = Dog.getDog("usercareapp", AboutActivity.class);

    @BindView(R.id.workspace_item_person_about_app_version_id)
    TextView workspaceItemPersonAboutAppVersionId;
    @BindView(R.id.workspace_item_person_about_content_id)
    TextView workspaceItemPersonAboutContentId;

    /**
     * The same string goes to onPageStart and onPageEnd so both calls report one page.
     */
    private final String mPageName = "/Person/AboutUs";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        // 设置普通统计场景类型，所有Activity
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Suppressed because the label is built by concatenation rather than taken from a string
     * resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle extras) {
        //设置版本号
        workspaceItemPersonAboutAppVersionId.setText("V " + CSSystem.getInstance(this).getSoftVersion());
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
