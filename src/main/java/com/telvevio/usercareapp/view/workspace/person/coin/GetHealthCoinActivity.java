/*
 * Shows the user's total and today's health coins above a list of coin tasks. Each onResumeView
 * call requests the coin totals and the task list as two independent requests, so their results
 * may arrive in either order. A successful totals result shows the header layouts and hides the
 * placeholder text, and a failure does the reverse. A non-empty task list replaces the list
 * adapter, and the callback handed to that adapter repeats the totals request with the same view
 * handling. The toolbar action opens the detail screen and the rule view opens the rule web page.
 */
package com.telvevio.usercareapp.view.workspace.person.coin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutIntegral;
import com.telvevio.uhcontrol.model.out.OutIntegralTask;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.IntegralProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.person.coin.adapter.GetHealthCoinAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * <p> 描述：获取健康币</p>
 */
@ActivityInject(
    contentViewId = R.layout.activity_get_health_coin,
    toolbarTitle = R.string.get_health_coin,
    toolbarIndicator = R.mipmap.title_bar_back_icon,
    toolbarDoTitle = R.string.title_activity_detail
)
public class GetHealthCoinActivity extends BaseActivity implements BaseActivity.ToolbarListener {
    /**
     * Logger used only to trace the task-list results.
     */
    final static Dog dog = Dog.getDog("usercareapp", GetHealthCoinActivity.class);
    @BindView(R.id.get_health_coin_all_tv_id)
    TextView getHealthCoinAllTvId;

    @BindView(R.id.get_health_coin_today_tv_id)
    TextView getHealthCoinTodayTvId;

    @BindView(R.id.list_id)
    ListView listId;

    @BindView(R.id.get_health_coin_all_rl_id)
    RelativeLayout getHealthCoinAllRlId;

    @BindView(R.id.person_center_top_null)
    TextView getHealthCoinTopNull;

    /**
     * Set in initData and re-fetched whenever it is null before a request is made.
     */
    IntegralProxy proxy;

    GetHealthCoinAdapter mGetHealthCoinAdapter;
    /**
     * Stays null unless the launch extras hold a non-null "out_people_info_key" value, and is
     * passed unchanged to every task adapter built.
     */
    OutPeopleInfo mOutPeopleInfo = null;

    /**
     * Page name passed to the analytics page start and end calls, which are paired between
     * onResumeView and onPause.
     */
    private final String mPageName = "/Person/Coin";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        // Automatic activity duration tracking is turned off, so page timing comes only from the
        // onPageStart and onPageEnd calls made with mPageName.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        // Both the key check and the null check must pass; the cast then requires the stored value
        // to be an OutPeopleInfo, otherwise it throws ClassCastException.
        if (extras != null && extras.containsKey("out_people_info_key")) {
            final Serializable peopleInfo = extras.getSerializable("out_people_info_key");
            if (peopleInfo != null) {
                mOutPeopleInfo = (OutPeopleInfo) peopleInfo;
            }
        }
        proxy = IntegralProxy.getInstance(this);
    }


    @Override
    public void onToolbarDo() {
        startActivity(new Intent(GetHealthCoinActivity.this, GetHealthCoinDetailActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    /**
     * Both requests are sent on every resume, so returning from the detail or rule screen reloads
     * the totals and rebuilds the list.
     */
    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);

        if (proxy == null) {
            proxy = IntegralProxy.getInstance(this);
        }

        proxy.getIntegral(new ResultBeanCallback<OutIntegral>() {
            @Override
            public void onGetDataSuccess(OutIntegral outIntegralInfo) {
                // A null text field skips the update, which covers callbacks arriving after the
                // bound views were cleared; a successful but null result also leaves the views as
                // they were.
                if (getHealthCoinAllTvId != null && outIntegralInfo != null) {
                    getHealthCoinAllRlId.setVisibility(View.VISIBLE);
                    getHealthCoinTodayTvId.setVisibility(View.VISIBLE);
                    getHealthCoinTopNull.setVisibility(View.GONE);
                    // Appending an empty string turns the sum into text for setText.
                    getHealthCoinAllTvId.setText(outIntegralInfo.getSumIntegral() + "");
                    // Html.fromHtml lets the font tag color only today's amount between the two
                    // fixed labels.
                    getHealthCoinTodayTvId.setText(Html.fromHtml("今日获取 " + "<font color=#F67F4F>" + outIntegralInfo.getTodayIntegral() + " </font>健康币"));
                }
            }

            @Override
            public void onFail(int code, @Nullable String failMsg, int errorCode) {
                // Any failure hides both the total layout and today's text and shows the
                // placeholder view instead.
                getHealthCoinAllRlId.setVisibility(View.GONE);
                getHealthCoinTodayTvId.setVisibility(View.GONE);
                getHealthCoinTopNull.setVisibility(View.VISIBLE);
            }
        });


        proxy.getIntegralTask(new ResultListCallback<OutIntegralTask>() {
            @Override
            public void onResultListSuccess(List<OutIntegralTask> outIntegralTaskList) {
                dog.i("onGetIntegralTaskSuccess" + outIntegralTaskList);
                // A null or empty list keeps whatever adapter the list already had, or none on
                // first load.
                if (outIntegralTaskList != null && outIntegralTaskList.size() > 0) {
                    // The lambda is run by the adapter whenever it chooses, and re-requests the
                    // totals so the header is refreshed in place without reloading the list.
                    mGetHealthCoinAdapter = new GetHealthCoinAdapter(GetHealthCoinActivity.this,
                        mOutPeopleInfo, outIntegralTaskList, () -> {
                        if (proxy == null) {
                            proxy = IntegralProxy.getInstance(GetHealthCoinActivity.this);
                        }
                        proxy.getIntegral(new ResultBeanCallback<OutIntegral>() {
                            @Override
                            public void onGetDataSuccess(OutIntegral outIntegralInfo) {
                                if (getHealthCoinAllTvId != null && outIntegralInfo != null) {
                                    getHealthCoinAllRlId.setVisibility(View.VISIBLE);
                                    getHealthCoinTodayTvId.setVisibility(View.VISIBLE);
                                    getHealthCoinTopNull.setVisibility(View.GONE);
                                    getHealthCoinAllTvId.setText(outIntegralInfo.getSumIntegral() + "");
                                    getHealthCoinTodayTvId.setText(Html.fromHtml("今日获取 " + "<font color=#F67F4F>" + outIntegralInfo.getTodayIntegral() + " </font>健康币"));
                                }
                            }

                            @Override
                            public void onFail(int code, @Nullable String failMsg, int errorCode) {
                                getHealthCoinAllRlId.setVisibility(View.GONE);
                                getHealthCoinTodayTvId.setVisibility(View.GONE);
                                getHealthCoinTopNull.setVisibility(View.VISIBLE);
                            }
                        });
                    });
                    // Each successful load sets a brand-new adapter, discarding the previous one
                    // and its state.
                    listId.setAdapter(mGetHealthCoinAdapter);

                }
            }

            @Override
            public void onFail(int code, @Nullable String failMsg, int errorCode) {
                // On failure only the code is logged; the list keeps its current contents.
                dog.i("onGetIntegralTaskFail" + code);
            }
        });
    }

    @OnClick({R.id.get_health_coin_rule})
    public void onClick(View view) {
        // The click is ignored whenever StaticMethod.enableClick() returns false.
        if (!StaticMethod.enableClick()) {
            return;
        }

        if (view.getId() == R.id.get_health_coin_rule) {
            startActivity(new Intent(mContext, HealthCoinRuleWebViewActivity.class));
        }
    }

}
