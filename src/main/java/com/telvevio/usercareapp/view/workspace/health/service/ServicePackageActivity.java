/*
 * Shows a paged, pull-to-refresh list of a person's service agreements and opens a detail screen
 * for a tapped row. Every fetch goes through getPackages, which asks ServiceActivityProxy for the
 * page numbered by the shared field curPageIndex. Refresh and onResumeView reset that field to 1,
 * load-more increments it, and a failed later page steps it back. The success callback clears the
 * adapter on page 1 and appends otherwise, while the fail callback picks an empty, network or page
 * error view by code. peopleId comes from the launch extras and is kept across recreation under
 * the key "people_id".
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.out.OutAgreement;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.adapter.ServicePackageAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 此类描述的是：我的服务包列表界面
 */
@ActivityInject(contentViewId = R.layout.activity_service_package, toolbarTitle = R.string.activity_health_service_package_title, toolbarDoTitle = R.string.title_activity_null, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class ServicePackageActivity extends BaseActivity {
    static final Dog dog = Dog.getDog("usercareapp", ServicePackageActivity.class);
    /**
     * Extra keys shared with ServicePackageDetailActivity, which reads each of these back from its
     * launching intent, so changing a value here changes both sides.
     */
    public final static String PACKAGE_ID_KEY = "id";
    public final static String PACKAGE_PHOTO = "photo";
    public final static String PACKAGE_LEVEL = "packageLevel";
    public final static String PACKAGE_PERSONAL_NAME = "packagePersonalName";
    public final static String PACKAGE_TIME = "packageTime";
    public final static String PACKAGE_END_TIME = "packageEndTime";
    @BindView(R.id.service_package_list)
    ZrcListView servicePackageList;
    Handler handler;

    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;
    ServicePackageAdapter mAdapter;
    CommProgressDialog progressDialog = null;
    private String peopleId;
    private final String mPageName = "/Person/ServicePackage";
    /**
     * One-based number of the last requested page; both callbacks read this field when they arrive
     * rather than the queryIndex argument of the request.
     */
    int curPageIndex = 1;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        handler = new Handler();
        // The header and footer give the list the pull-to-refresh and load-more views that the
        // callbacks in getPackages later drive.
        CustomZrcHeader header=new CustomZrcHeader(mContext);
        servicePackageList.setHeadable(header);
        CustomZrcFooter footer=new CustomZrcFooter(mContext);
        servicePackageList.setFootable(footer);
    }

    @Override
    protected void initListener() {
        // The adapter is created here, and onResumeView reads mAdapter.getCount(), so it relies on
        // this having run first.
        mAdapter = new ServicePackageAdapter(mContext);
        servicePackageList.setAdapter(mAdapter);

        servicePackageList.setOnRefreshStartListener(() -> {
            // Refresh restarts at page 1 so the success callback clears old rows before adding the
            // new page.
            curPageIndex = 1;
            getPackages(curPageIndex);
        });
        servicePackageList.setOnLoadMoreStartListener(() -> {
            // The page number is raised before the request; if that page fails, onFail lowers it
            // again so the next load-more asks for the same page.
            curPageIndex++;
            getPackages(curPageIndex);
        });
        servicePackageList.setOnItemClickListener(((parent, view, position, id) -> {
            // Returns early when StaticMethod.enableClick() returns false, so the row is not
            // opened.
            if (!StaticMethod.enableClick()) {
                return;
            }
            OutAgreement outMyPackageService = mAdapter.getItem(position);
            Intent intent = new Intent(mContext, ServicePackageDetailActivity.class);
            intent.putExtra(PACKAGE_ID_KEY, outMyPackageService.getCode());
            intent.putExtra(PACKAGE_PHOTO, outMyPackageService.getProtocolPhoto());
            intent.putExtra(PACKAGE_LEVEL, outMyPackageService.getBasisName());
            intent.putExtra(PACKAGE_PERSONAL_NAME, outMyPackageService.getPersonalityName());
            // Start and end times are parsed with StaticMethod.getDateByStr and reformatted here,
            // and the detail screen shows the resulting strings unchanged.
            intent.putExtra(PACKAGE_TIME, StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(outMyPackageService.getStartTime())));
            intent.putExtra(PACKAGE_END_TIME, StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(outMyPackageService.getEndTime())));
            startActivity(intent);
        }));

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
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the same "people_id" key that onSaveInstanceState writes and initData reads
        // from the extras.
        if (savedInstanceState != null && savedInstanceState.containsKey("people_id")) {
            peopleId = savedInstanceState.getString("people_id");
        }
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(mContext);          //统计时长
        // Every resume reloads from the first page, replacing whatever rows the list already held.
        curPageIndex = 1;
        // The blocking progress dialog appears only when the list is still empty, and cancelling
        // it closes the screen.
        if (mAdapter.getCount() == 0) {
            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            progressDialog.setOnCancelListener((dialog) -> {
                progressDialog.dismiss();
                finish();
            });
        }
        // Posting queues the fetch behind the current main-thread message instead of starting it
        // inside the resume call.
        new Handler().post(() -> getPackages(curPageIndex));
    }

    /**
     * 获取信息
     *
     * @param queryIndex
     */
    private void getPackages(int queryIndex) {
        ServiceActivityProxy.getInstance(this).queryOurPackageService(peopleId, queryIndex, new ResultPageListCallback<OutAgreement>() {
            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int currentPage, List<OutAgreement> resultOutList) {
                // unbind in the generated binding sets these fields to null, so a reply arriving
                // after that returns without touching the views.
                if(nullRl == null || errNetworkRl == null || errPageRl == null){
                    return;
                }
                progressDialog.dismiss();
                if (curPageIndex == 1) {//第一页需要先清空所有数据
                    mAdapter.clearData();
                    // All three status views are hidden on page 1 so an earlier empty or error
                    // view does not cover the new rows.
                    nullRl.setVisibility(View.GONE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);

                }
                // On later pages the new rows are added to those already held; on page 1 they go
                // into the just-cleared adapter.
                mAdapter.refreshData(resultOutList);
                mAdapter.notifyDataSetChanged(); //刷新Adapter

                handler.post(() -> { //在此处加上post是等到数据显示后ListView已经处于底部时，再显示底部加载更多的View
                    // Load-more stays on only when a full page came back and curPageIndex differs
                    // from the server's totalPage. For example, pageSize 10 with 7 rows
                    // always stops load-more.
                    if (resultOutList.size() >= pageSize && curPageIndex != totalPage) {  //说明没有获得所有数据
                        servicePackageList.startLoadMore();                   //只有调用此方法才会显示“正在加载”的View
                        servicePackageList.setLoadMoreSuccess();
                    } else {
                        servicePackageList.stopLoadMore();
                    }
                    servicePackageList.setRefreshSuccess(); //显示刷新成功并消失
                });
            }

            @Override
            public void onFail(int errorCode, @Nullable String msg, int objectValue) {
                if(nullRl == null || errNetworkRl == null || errPageRl == null){
                    return;
                }
                dog.i("onOurPackageServiceFail:" + errorCode);
                progressDialog.dismiss();
                // The list's pending state is ended the way it started: as a refresh on page 1, as
                // a load-more otherwise.
                if (curPageIndex == 1) {
                    servicePackageList.setRefreshSuccess();
                } else {
                    servicePackageList.stopLoadMore();
                }
                switch (errorCode) {
                    // Code 200 shows the empty-list view, and only on page 1; on a later page
                    // nothing is shown and the loaded rows stay.
                    case 200:
                        if (curPageIndex == 1) {
                            nullRl.setVisibility(View.VISIBLE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                        }
                        break;
                    // Codes 1 to 4 show the network error view on page 1 and a toast on later
                    // pages, so rows already loaded stay visible.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (curPageIndex == 1) {
                            errNetworkRl.setVisibility(View.VISIBLE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                        }
                        break;
                    // Any other code shows the page error view on page 1, or a different toast on
                    // later pages.
                    default:
                        if (curPageIndex == 1) {
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                            nullRl.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                        }
                        break;
                }
                // Example: loading page 3 fails, curPageIndex goes back to 2, and the next
                // load-more raises it to 3 and retries; page 1 is never lowered.
                if (curPageIndex > 1) {
                    curPageIndex--;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {
        // Without a "people_id" extra, peopleId stays null unless restored state sets it, and it
        // is passed to the query as it is.
        if (extras != null && extras.containsKey("people_id")) {
            peopleId = extras.getString("people_id");
        }
        dog.i("peopleId3=" + peopleId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the key that onRestoreInstanceState and initData read.
        outState.putString("people_id", peopleId);
        super.onSaveInstanceState(outState);

    }
}
