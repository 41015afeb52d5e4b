/*
 * Shows the paged history of health coin items with pull-to-refresh and load-more. initData shows
 * a progress dialog, attaches the adapter and requests page 1; a pull resets to page 1 while
 * load-more advances curPageIndex and requests the next page. Each response either replaces the
 * adapter contents (page 1) or appends to them, and a page shorter than count turns load-more off.
 * Failures on page 1 switch to one of three full-screen layouts, while failures on later pages
 * only show a toast. Both callbacks use progressDialog, mMessageAdapter and handler, so initData
 * and initListener must have set them before a response arrives.
 */
package com.telvevio.usercareapp.view.workspace.person.coin;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.out.OutIntegralItem;
import com.telvevio.uhcontrol.proxy.IntegralProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.person.coin.adapter.GetHealthCoinDetailAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * <p> 描述：获取健康币详情
 */
@ActivityInject(
    contentViewId = R.layout.activity_get_health_coin_detail,
    toolbarTitle = R.string.get_health_coin_detail,
    toolbarIndicator = R.mipmap.title_bar_back_icon
)
public class GetHealthCoinDetailActivity extends BaseActivity {
    private final static Dog dog = Dog.getDog("usercareapp", GetHealthCoinDetailActivity.class);
    /**
     * One-based page number; load-more increments it before sending the request, and a failed
     * request leaves it as it is.
     */
    private int curPageIndex = 1;
    /**
     * Page size sent with each request and also the last-page test: a page with fewer items than
     * this ends load-more.
     */
    private final int count = 20;
    /**
     * Same analytics page name as the coin summary screen, so both screens are tracked under one
     * page.
     */
    private final String mPageName = "/Person/Coin";
    Handler handler;
    ZrcListView mListView;
    GetHealthCoinDetailAdapter mMessageAdapter;
    CommProgressDialog progressDialog = null;
    RelativeLayout nullRl;
    RelativeLayout errPageRl;
    RelativeLayout errNetworkRl;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // These views are looked up by id directly rather than through annotated fields.
        mListView = (ZrcListView) findViewById(R.id.list_id);
        nullRl = (RelativeLayout) findViewById(R.id.list_null_rl_id);
        errPageRl = (RelativeLayout) findViewById(R.id.err_page_rl);
        errNetworkRl = (RelativeLayout) findViewById(R.id.err_network_rl);
    }


    @Override
    protected void initListener() {
        // 下拉样式.
        CustomZrcHeader header = new CustomZrcHeader(mContext);

        mListView.setHeadable(header);//设置下拉刷新样式

        // 加载更多样式.
        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        mListView.setFootable(footer);

        // A Handler created without a Looper argument uses the Looper of the thread that creates
        // it, and later posts run on that thread.
        handler = new Handler();
        // 下拉刷新事件.
        mListView.setOnRefreshStartListener(() -> {
            dog.i("setOnRefreshStartListener-onStart");
            // Resetting to 1 makes the response clear the adapter before adding the fresh rows.
            curPageIndex = 1;
            getMessageInfoList(curPageIndex);
        });
        // 加载更多事件.
        mListView.setOnLoadMoreStartListener(() -> {
            dog.i("setOnLoadMoreStartListener-onStart");
            curPageIndex++;
            getMessageInfoList(curPageIndex);
        });
    }


    private void getMessageInfoList(int page) {
        // The requested page is captured because curPageIndex can change before this response
        // arrives, and every branch below depends on which page it answers.
        final int pageIndex=page;
        IntegralProxy.getInstance(this).getIntegralItem(page, count, new ResultPageListCallback<OutIntegralItem>() {
            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageNo, List<OutIntegralItem> msgInfoList) {
                // If any of the three layouts is missing, the callback returns before touching the
                // dialog, the adapter or the list state.
                if (nullRl == null || errNetworkRl == null  || errPageRl == null) {
                    return;
                }
                progressDialog.dismiss();
                // An empty result on any page shows the empty layout and leaves the adapter
                // contents and the loading state of the list unchanged.
                if (msgInfoList == null || msgInfoList.size() == 0) {
                    nullRl.setVisibility(View.VISIBLE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                } else {
                    // Page 1 hides the empty and error layouts and replaces the adapter contents;
                    // later pages append to them.
                    if (pageIndex == 1) {
                        nullRl.setVisibility(View.GONE);
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.GONE);
                        mMessageAdapter.clearData();
                    }

                    // For page 1 this fills the just-cleared adapter; for later pages the rows are
                    // added to the existing ones.
                    mMessageAdapter.refreshData(msgInfoList);
                    mMessageAdapter.notifyDataSetChanged();
                    // The list state calls are posted so they run after this callback returns and
                    // the data change has been announced.
                    handler.post(() -> {
                        // With count 20, a page of 20 rows keeps load-more enabled, while a page
                        // of 13 rows is taken as the last and stops it.
                        if (msgInfoList.size() < count) {
                            mListView.stopLoadMore();
                        } else {
                            mListView.startLoadMore();//开启上拉刷新功能
                            mListView.setLoadMoreSuccess();
                        }
                        mListView.setRefreshSuccess();
                    });

                }

            }

            @Override
            public void onFail(int code, @Nullable String failMsg, int errorCode) {
                // The same missing-layout check as on success; when it fails nothing else runs.
                if (nullRl == null || errNetworkRl == null  || errPageRl == null) {
                    return;
                }
                // 刷新调用.
                finishLoad(false);
                progressDialog.dismiss();
                // Codes 1 to 4 show the network error layout, code 200 shows the empty layout, and
                // any other code shows the page error layout; each of these happens only for page
                // 1.
                switch (code) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if(pageIndex==1) {
                            errNetworkRl.setVisibility(View.VISIBLE);
                            errPageRl.setVisibility(View.GONE);
                            nullRl.setVisibility(View.GONE);
                        }else {
                            // For later pages the already loaded rows stay visible and only a
                            // toast is shown.
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                        }
                        break;
                    case 200:
                        // 返回为空
                        if (pageIndex == 1) {
                            nullRl.setVisibility(View.VISIBLE);
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        if(pageIndex==1) {
                            errNetworkRl.setVisibility(View.GONE);
                            errPageRl.setVisibility(View.VISIBLE);
                            nullRl.setVisibility(View.GONE);
                        }else {
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                        }
                }


            }
        });
    }

    /**
     * 通知已完成回显.
     */
    final void finishLoad(boolean refresh) {
        // With true, both success calls are posted to the handler; with false, the refresh is
        // ended at once and load-more is turned off, so only a new pull can load pages again.
        if (refresh) {
            handler.post(() -> {
                mListView.setLoadMoreSuccess();
                mListView.setRefreshSuccess();
            });
        } else {
            mListView.setRefreshSuccess();
            mListView.stopLoadMore();//禁止上拉刷新功能
        }
    }

    @Override
    protected void initData(Bundle extras) {
        // The dialog is created once and reused; cancelling it dismisses it and closes the screen.
        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });
        // The adapter is created only when absent, so a repeated initData keeps the same adapter
        // and its rows until the page 1 response clears them.
        if(mMessageAdapter==null){
            mMessageAdapter = new GetHealthCoinDetailAdapter(mContext);
        }
        mListView.setAdapter(mMessageAdapter);
        // The first load always starts from page 1 regardless of any earlier paging.
        curPageIndex = 1;
        getMessageInfoList(curPageIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        // Resuming only records analytics; the list is loaded in initData and by the pull and
        // load-more actions, not on every resume.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }


}
