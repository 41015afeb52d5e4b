/*
 * Shows a paged list of Poct results for the person passed in the extras, with pull-to-refresh and
 * load-more on a ZrcListView. initData reads the person, sets the title, creates the proxy and
 * adapter, shows a progress dialog while the list is empty, then posts the first request for page
 * 1. getPoctResults sends the patient id and page to the proxy. On success it clears the list on
 * page 1, marks the results that start a new date group and updates the load-more state. On
 * failure it shows an empty, network or page error view on page 1, or a toast on later pages;
 * curPageIndex and lastDate are the state shared between these steps and are reset before each
 * reload.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.model.out.OutPoctProjectResult;
import com.telvevio.uhcontrol.proxy.PoctProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.adapter.IPoctResultAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_ipoct_result, toolbarTitle = R.string.activity_ipoct_result_title, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class IPoctResultActivity extends BaseActivity {

    /**
     * Used as the analytics page name, opened in onResumeView and closed in onPause.
     */
    private final String mPageName = "/Health/IPoctResult";
    final Dog dog = Dog.getDog("usercareapp", IPoctResultActivity.class);
    RelativeLayout errNetworkRl;
    RelativeLayout errPageRl;
    RelativeLayout nullRl;
    ZrcListView mListView;
    private OutPeopleInfo mOutPeopleInfo;
    CommProgressDialog progressDialog = null;
    IPoctResultAdapter mAdapter;
    Handler handler;
    private PoctProxy poctProxy;
    /**
     * Starts at 1, is set back to 1 on refresh and in initData, and grows by one on each
     * load-more.
     */
    int curPageIndex = 1;
    /**
     * Formatted day of the last dated result seen; it carries across pages so a day that runs onto
     * the next page gets no second title.
     */
    String lastDate = "";
    /**
     * Reused buffer holding only the results of the latest successful page before it is handed to
     * the adapter.
     */
    final List<OutPoctProjectResult> datas = new ArrayList<>();

    @Override
    protected void initView() {
        MobclickAgent.setDebugMode(true);
        // Automatic activity tracking is off, so page timing comes only from the onPageStart and
        // onPageEnd calls in onResumeView and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        // 统计模式：普通统计
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        /**
         * 初始化异常页面
         */
        errNetworkRl = (RelativeLayout) findViewById(R.id.err_network_rl);
        errPageRl = (RelativeLayout) findViewById(R.id.err_page_rl);
        nullRl = (RelativeLayout) findViewById(R.id.list_null_rl_id);
        mListView = (ZrcListView) findViewById(R.id.content_ipoct_result_list_id);

        // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
        CustomZrcHeader header = new CustomZrcHeader(mContext);
        mListView.setHeadable(header);

        // 设置加载更多的样式（可选）
        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        mListView.setFootable(footer);

        handler = new Handler();
    }

    @Override
    protected void initListener() {
        mListView.setOnRefreshStartListener(() -> {
            dog.i("setOnRefreshStartListener-onStart");
            // Resetting lastDate makes the first dated result of the reload show its date title
            // again.
            curPageIndex =1;
            lastDate="";
            getPoctResults(curPageIndex);
        });
        mListView.setOnLoadMoreStartListener(() -> {

            dog.i("setOnLoadMoreStartListener-onStart");
            // The index is raised before the request, so the callbacks see the page being loaded
            // through curPageIndex.
            curPageIndex++;
            getPoctResults(curPageIndex);
        });

        mListView.startLoadMore();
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
    protected void initData(Bundle extras) {
        // The person only comes from the extras; without it the id sent is null.
        if(extras != null){
            if(extras.containsKey("out_people_info_key")){
                mOutPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
                if(mOutPeopleInfo != null) {
                    // The suffix binds only to the guardian branch, since + is evaluated before
                    // ?:, so the fallback title is the bare relation built from contact and sex.
                    setTitle(TextUtils.isEmpty(mOutPeopleInfo.getGuardian())?StaticMethod.getRelationWithGuardianAndSex(mOutPeopleInfo.getContact(),mOutPeopleInfo.getSex()) :mOutPeopleInfo.getGuardian()+"的生化检验列表");
                }
            }
        }
        // Proxy and adapter are created only once, so a repeated initData reuses them.
        if (poctProxy == null) {
            poctProxy = PoctProxy.getInstance(mContext);

        }
        if (mAdapter == null) {
            mAdapter = new IPoctResultAdapter(mContext);

        }

        mListView.setAdapter(mAdapter);

        curPageIndex = 1;
        lastDate = "";
        /**
         * 弹出正在加载界面
         */
        if (mAdapter.getCount() == 0) {
            //网络较慢的时候用来过度的填充界面的
            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            progressDialog.setOnCancelListener(dialog -> {
                progressDialog.dismiss();
                finish();
            });
        }

        // Posting defers the first request until initData has returned, to the next message on
        // this thread's looper.
        new Handler().post(() -> {
            getPoctResults(curPageIndex);

        });
    }


    /**
     * 获取Poct检测结果
     *
     * @param pageIndex 页数
     */
    private void getPoctResults(final int pageIndex) {
        String patientId = mOutPeopleInfo==null?null:mOutPeopleInfo.getId();
        poctProxy.getPoctAllResult(patientId,pageIndex, new ResultPageListCallback<OutPoctProjectResult>() {
            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int currentPage, List<OutPoctProjectResult> results) {
                dog.i("onAllPoctResultSuccess[" + totalPage + "][" + totalCount + "][" + pageSize + "][" + currentPage + "][" + results + "]");
                if (nullRl == null || errNetworkRl == null || errPageRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // Checks the field rather than currentPage, so any page-1 load, from initData or
                // refresh, clears the adapter and hides all three state views.
                if (1 == curPageIndex) {
                    mAdapter.clearData();
                    nullRl.setVisibility(View.GONE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                }

                if (results != null && results.size() > 0) {

                    datas.clear();

                    // Example: with lastDate empty and results dated D1, D1, D2, the first gets
                    // isShowTitleTrue and sets lastDate to D1, the second gets isShowTitleFalse,
                    // the third gets isShowTitleTrue and sets lastDate to D2; results with an
                    // empty useTime keep their type and leave lastDate unchanged.
                    for (OutPoctProjectResult result : results) {
                        if(!TextUtils.isEmpty(result.getUseTime())) {
                            dog.i("lastDate=" + lastDate + "this=" + StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(result.getUseTime())));
                            if (!lastDate.equals(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(result.getUseTime())))) {
                                result.setServiceType("isShowTitleTrue");
                                lastDate = StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(result.getUseTime()));
                            } else {
                                result.setServiceType("isShowTitleFalse");

                            }
                        }

                        datas.add(result);
                    }

                    mAdapter.refreshData(datas);
                    mAdapter.notifyDataSetChanged();
                }

                // List state is changed in a later message on the handler's looper, after the
                // adapter update above.
                handler.post(() -> {
                    // 第一次加载完成后，把LoadMore设为可用状态，此时Footer会显示"加载更多"
                    if (results == null || results.size() < pageSize || curPageIndex == totalPage) {
                        mListView.stopLoadMore();
                    } else {
                        mListView.startLoadMore();
                        mListView.setLoadMoreSuccess();
                    }
                    // 加载完成后调用
                    mListView.setRefreshSuccess();
                });
            }
            @Override
            public void onFail(int errorType, @Nullable String errorInfo, int httpCode) {
                dog.i("onAllPoctResultFail:" + errorType);
                if (nullRl == null || errNetworkRl == null || errPageRl == null || mListView == null) {
                    return;
                }
                progressDialog.dismiss();
                // 加载完成后调用
                mListView.setRefreshSuccess();
                mListView.stopLoadMore();
                switch (errorType) {
                    // Error type 200 is shown as an empty list, and only on page 1; on later pages
                    // the list simply stops loading more.
                    case 200:
                        if (curPageIndex == 1) {
                            nullRl.setVisibility(View.VISIBLE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                        }
                        break;
                    // Types 1 to 4 show the network error view on page 1 and a connect-fail toast
                    // on later pages.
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
            }
        });
    }

}
