/*
 * Shows one person's blood sugar data in two swipeable tabs, a chart and a detail list, and links
 * to the report screen and to the glucose device binding screen. initData reads the person and an
 * origin flag from the extras, and that flag decides whether the title is rewritten and whether
 * the device lookup runs. Both fragments receive the person's id, or null when no person was
 * passed. mTabs and fragments are filled in the same order, and the tab colorizer relies on that
 * order to index mTabs by pager position.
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
 * @Description:血糖的Activity类
 */
@ActivityInject(contentViewId = R.layout.activity_type_monitor, toolbarDoTitle = R.string.title_activity_report,
        toolbarTitle = R.string.activity_blood_sugar_title, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class BloodSugarActivity extends BaseActivity implements BaseActivity.ToolbarListener {

    /**
     * Filled by ButterKnife.bind in initView; initSlideTab later looks the pager and tab strip up
     * again by the same ids.
     */
    @BindView(R.id.monitor_sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.monitor_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.btn_rl)
    RelativeLayout bindingRl;
    @BindView(R.id.btn_id)
    Button bindingBtn;

    private final List<TabPagerItem> mTabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Null when the extras lack out_people_info_key. In that case the title stays as it is, no
     * device lookup runs and the fragments get a null id.
     */
    private OutPeopleInfo mOutPeopleInfo;//当前用户信息
    /**
     * Starts as an empty string, so the constant-first equals checks below simply fail when no
     * origin is known; getString may also set it to null, with the same effect.
     */
    private String from = "";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        // from is read only together with the person, so a from extra without out_people_info_key
        // is ignored.
        if (extras != null && extras.containsKey("out_people_info_key")) {
            mOutPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
            from = extras.getString("from");
        }
        String peopleId = null;
        if (mOutPeopleInfo != null) {
            peopleId = mOutPeopleInfo.getId();
            if ("from_other".equals(from)) {
                // With no guardian name, the title comes from the contact relation and sex;
                // otherwise it is the guardian name followed by a fixed suffix.
                setTitle(TextUtils.isEmpty(mOutPeopleInfo.getGuardian()) ?
                        StaticMethod.getRelationWithGuardianAndSex(mOutPeopleInfo.getContact(), mOutPeopleInfo.getSex())
                        : (mOutPeopleInfo.getGuardian() + "的血糖监测"));
            }
            if ("from_me".equals(from)) {
                // Asks the server whether a device of type "02" is bound to this person; the
                // callback decides whether the binding row shows. The button text changes right
                // away, before any reply.
                getDeviceInfoByPeopleId("02", peopleId);
                bindingBtn.setText(getText(R.string.re_binding_surge));
            }
        }
        // Tab 0 is the chart and tab 1 the detail list; both use the same indicator color.
        mTabs.add(new TabPagerItem(mContext.getString(R.string.fragment_blood_chart_title), Color.parseColor("#5A9EF0"),
                0, new BloodChartFragment(mContext,mContext.getString(R.string.fragment_blood_chart_title), Color.BLUE, Color.GRAY, peopleId)));// 图表
        mTabs.add(new TabPagerItem(mContext.getString(R.string.fragment_blood_detail_title), Color.parseColor("#5A9EF0"),
                0, new BloodDetailFragment(mContext.getString(R.string.fragment_blood_detail_title), Color.BLUE, Color.GRAY, peopleId)));// 详情
        // Copies the fragments in tab order, which the adapter and the tab colorizer both depend
        // on.
        for (TabPagerItem tab : mTabs) {
            fragments.add(tab.getFragment());
        }
        // Must run after both lists are filled, because the adapter is built from fragments
        // immediately.
        initSlideTab();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResumeView, so analytics see each pause and
        // resume of this screen.
        MobclickAgent.onPause(this);
    }
  @Override
  protected void onResumeView(){
    MobclickAgent.onResume(this);
  }

    private void initSlideTab() {
        mViewPager = (ViewPager) findViewById(R.id.monitor_viewpager);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.monitor_sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);

        // Both callbacks index mTabs by pager position, so a position past the last tab would
        // throw.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return mTabs.get(position).getIndicatorColor();
            }


            @Override
            public int getDividerColor(int position) {
                return mTabs.get(position).getDividerColor();
            }
        });
    }

    /**
     * Toolbar action: opens BloodReportActivity with is_from_blood_sugar set, and forwards the
     * person and origin only when a person is known.
     */
    @Override
    public void onToolbarDo() {
        Intent intent = new Intent(this, BloodReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_blood_sugar",true);
        if(mOutPeopleInfo != null){
            bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
            bundle.putString("from", from);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.btn_id})
    public void onClick(View view) {
        // StaticMethod.enableClick gates the handler; when it returns false the tap is dropped.
        if (!StaticMethod.enableClick()) {
            return;
        }
        if (view.getId() == R.id.btn_id) {
            Bundle bundle = new Bundle();
            // The person is passed even if null, and the origin is always from_me. This screen
            // then finishes, so going back skips it.
            bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
            bundle.putString("from", "from_me");
            Intent mIntent = new Intent(this, DevBindingBloodGluActivity.class);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
            finish();
        }
    }


    private void getDeviceInfoByPeopleId(String deviceTypeId, final String checkedPersonId) {
        // Hidden before the request, so the row appears only once the server reports no bound
        // device.
        bindingRl.setVisibility(View.GONE);
        InOtherDeviceInfo otherDevice = new InOtherDeviceInfo();
        otherDevice.setDevTypeId(deviceTypeId);
        otherDevice.setPeopleId(checkedPersonId);
        OtherDeviceProxy.getInstance(this).getDeviceInfoByPeopleId(otherDevice, new ResultBeanCallback<OutOtherDeviceInfo>() {
            @Override
            public void onGetDataSuccess(OutOtherDeviceInfo otherDeviceInfo) {
                // The reply may arrive after unbind has nulled the views; in that case nothing is
                // touched.
                if (bindingRl == null) {
                    return;
                }
                // A null reply, or one without an id, counts as unbound and shows the binding row.
                if (otherDeviceInfo == null || TextUtils.isEmpty(otherDeviceInfo.getId())) {
                    bindingRl.setVisibility(View.VISIBLE);
                }
            }

            // On failure the row stays hidden, as it was set before the request.
            @Override
            public void onFail(int errorType, @Nullable String msg, int errorCode) {

            }
        });
    }

}
