/*
 * Shows a blood pressure statistics screen as two tabs, a chart and a detail list, in a ViewPager
 * for the person passed in the extras. initData reads that person and a "from" mode, builds both
 * tab fragments with the person's id, then wires the pager and tab strip. In "from_other" mode the
 * title names the person. In "from_me" mode a lookup for device type "01" runs on start and again
 * on each resume, and the binding bar is shown only when no device comes back. The toolbar action
 * opens the report screen, and the bind button opens the binding screen and closes this one.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.OtherDeviceProxy;
import com.telvevio.uilibrary.slidetab.SlidingTabLayout;
import com.telvevio.uilibrary.slidetab.TabPagerItem;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.TabFragmentAdapter;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压统计页面
 */
@ActivityInject(contentViewId = R.layout.activity_type_monitor,
        toolbarTitle = R.string.activity_blood_pressure_title, toolbarDoTitle = R.string.title_activity_report,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class BloodPressureActivity extends BaseActivity implements BaseActivity.ToolbarListener {
    /**
     * Only "from_other" and "from_me" change behaviour. Reading it from the extras can leave this
     * null, and the equals checks below still handle that.
     */
    private String from = "";

    @BindView(R.id.monitor_sliding_tabs)
    SlidingTabLayout monitorSlidingTabs;
    @BindView(R.id.monitor_viewpager)
    ViewPager monitorViewpager;
    @BindView(R.id.btn_rl)
    RelativeLayout bindingRl;
    @BindView(R.id.btn_id)
    Button bindingBtn;
    /**
     * Tab items in page order; the tab colorizer indexes this list by pager position, so it must
     * stay the same length and order as fragments.
     */
    private final List<TabPagerItem> mTabs = new ArrayList<>();
    /**
     * Pages handed to the adapter, copied from mTabs in the same order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null when the extras lack the person key, which skips the title, the device lookup and
     * the extras forwarded to the report.
     */
    private OutPeopleInfo mOutPeopleInfo;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // 设置Toolbar右侧按钮的响应下
        addToolbarListener(this);
    }

    @Override
    public void onToolbarDo() {
        Intent intent = new Intent(BloodPressureActivity.this, BloodReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_blood_sugar", false);
        // Without a person the report gets only the flag, with no person and no "from" value.
        if (mOutPeopleInfo != null){
            bundle.putSerializable("out_people_info_key",mOutPeopleInfo);
            bundle.putString("from", from);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle extras) {
        String peopleId = null;
        // Both fields are read only when the extras carry the person. Otherwise the
        // person stays null, and both fragments get a null peopleId.
        if (extras != null && extras.containsKey("out_people_info_key")) {
            mOutPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
            from = extras.getString("from");
        }
        // initData touches bindingBtn here, so the view binding done in initView must already have
        // run.
        if (mOutPeopleInfo != null) {
            peopleId = mOutPeopleInfo.getId();
            // Example: an empty guardian gives a title built from contact and sex, while a
            // guardian "A" gives "A的血压监测".
            if ("from_other".equals(from)) {
                setTitle(TextUtils.isEmpty(mOutPeopleInfo.getGuardian()) ?
                        StaticMethod.getRelationWithGuardianAndSex(mOutPeopleInfo.getContact(), mOutPeopleInfo.getSex())
                        : mOutPeopleInfo.getGuardian() + "的血压监测");
            }
            if ("from_me".equals(from)){
                // The lookup hides the binding bar first, so the bar stays hidden unless the reply
                // shows no bound device.
                getDeviceInfoByPeopleId("01", peopleId);
                bindingBtn.setText(getText(R.string.re_binding_press));
            }
        }

        // 趋势图
        mTabs.add(new TabPagerItem(
                mContext.getString(R.string.fragment_blood_pressure_chart_title),
                Color.parseColor("#5A9EF0"), Color.TRANSPARENT,
                new BloodPressureChartFragment(mContext,
                        mContext.getString(R.string.fragment_blood_pressure_chart_title),
                        Color.BLUE, Color.GRAY, peopleId)));
        // 详情信息
        mTabs.add(new TabPagerItem(
                mContext.getString(R.string.fragment_blood_pressure_detail_title),
                Color.parseColor("#5A9EF0"), Color.TRANSPARENT,
                new BloodPressureDetailFragment(
                        mContext.getString(R.string.fragment_blood_pressure_detail_title),
                        Color.BLUE, Color.GRAY, peopleId)));
        // 获取到当前界面的碎片
        for (TabPagerItem item: mTabs) {
            // Copies each tab's fragment so that page i of the adapter matches mTabs.get(i).
            fragments.add(item.getFragment());
        }

        // Runs only after both lists are filled, because the adapter and the colorizer read them.
        initSlideTab();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResumeView() {
        MobclickAgent.onResume(this);
        // The same lookup as in initData, repeated on every resume so the bar is refreshed each
        // time the screen returns.
        if (mOutPeopleInfo != null && "from_me".equals(from)){
            getDeviceInfoByPeopleId("01", mOutPeopleInfo.getId());
            bindingBtn.setText(getText(R.string.re_binding_press));
        }
    }

    private void initSlideTab() {
        TabFragmentAdapter mAdapter = new TabFragmentAdapter(this.getSupportFragmentManager(), fragments);
        monitorViewpager.setAdapter(mAdapter);
        monitorSlidingTabs.setViewPager(monitorViewpager);
        // 实现TabColorizer
        monitorSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Position comes from the tab strip and is valid while mTabs has one entry per
                // adapter page.
                return mTabs.get(position).getIndicatorColor();
            }

            @Override
            public int getDividerColor(int position) {
                return mTabs.get(position).getDividerColor();
            }
        });
    }

    private void getDeviceInfoByPeopleId(String devTypeId, String peopleId){
        // The bar becomes visible again only in the success path below; after a failure it stays
        // hidden.
        bindingRl.setVisibility(View.GONE);
        InOtherDeviceInfo inOtherDeviceInfo = new InOtherDeviceInfo();
        inOtherDeviceInfo.setDevTypeId(devTypeId);
        inOtherDeviceInfo.setPeopleId(peopleId);
        OtherDeviceProxy.getInstance(this).getDeviceInfoByPeopleId(inOtherDeviceInfo,
                new ResultBeanCallback<OutOtherDeviceInfo>() {
                    @Override
                    public void onGetDataSuccess(OutOtherDeviceInfo data) {
                        // The reply can arrive after unbind has set the bound fields to null, so
                        // this returns early in that case.
                        if (bindingRl == null) {
                            return;
                        }
                        // Example: a reply whose id is "" counts as no device and shows the bar,
                        // the same as a null reply.
                        if (data == null || TextUtils.isEmpty(data.getId())){
                            bindingRl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg, int errorType) {
                    }
                });
    }

    @OnClick(R.id.btn_id)
    public void onClick(View view) {
        // Clicks are dropped whenever enableClick returns false.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_id:
                Bundle bundle = new Bundle();
                // The person is forwarded as it is, even when null, and the mode is always set to
                // "from_me".
                bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
                bundle.putString("from", "from_me");
                Intent intent = new Intent(BloodPressureActivity.this,DevBindingBloodPressureActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Closes this screen once the binding screen has been started.
                finish();
                break;
        }
    }
}
