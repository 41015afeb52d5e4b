/*
 * Shows a paged history of diagnosis records and opens one as a report when it is tapped. Each
 * request asks for ten rows with a fixed state value. The shared curPageIndex decides what happens
 * to the rows: page 1 replaces them and later pages append. Pull-to-refresh resets curPageIndex to
 * 1 and load-more raises it by one, and each result decides whether the load-more footer stays on.
 * Page time is tracked under mPageName between onResumeView and onPause.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InDiagnosisData;
import com.telvevio.uhcontrol.model.out.OutDiagnosisData;
import com.telvevio.uhcontrol.proxy.DiagnoseProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_diagnose_list, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.diagnose_report)
public class DiagnoseHistoryActivity extends BaseActivity {
    private final Dog dog = Dog.getDog("usercareapp", DiagnoseHistoryActivity.class);
    ZrcListView mList;
    DiagnoseHistoryAdapter adapter;

    /**
     * Created on the thread that builds the activity, so posted work runs on that thread's looper.
     */
    final Handler handler = new Handler();
    /**
     * One-based, and read by the callbacks at the time they run, not when the request was made.
     */
    int curPageIndex = 1;
    private final String mPageName = "/Diagnose/History";

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        MobclickAgent.setDebugMode(true);
        // Turning automatic activity tracking off leaves timing to the named onPageStart and
        // onPageEnd calls below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // The layout must give the list the framework id android.R.id.list, and initListener uses
        // mList, so this lookup has to come first.
        mList = (ZrcListView) findViewById(android.R.id.list);
    }

    @Override
    protected void initListener() {
        adapter = new DiagnoseHistoryAdapter(mContext);
        mList.setAdapter(adapter);
        // 设置下拉刷新样式
        CustomZrcHeader header = new CustomZrcHeader(mContext);
        mList.setHeadable(header);
        // 设置加载更多样式
        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        mList.setFootable(footer);
        // item点击
        mList.setOnItemClickListener((parent, view, position, id) -> {
            dog.i("onItemClick:" + position);
            // The extra is keyed by the class's simple name, the same key DiagnoseReportActivity
            // reads it back with.
            startActivity(new Intent(mContext, DiagnoseReportActivity.class)
                    .putExtra(OutDiagnosisData.class.getSimpleName(), adapter.getItem(position)));
        });
        // 下拉刷新监听
        mList.setOnRefreshStartListener(() -> {
            // Resetting to 1 makes the success callback clear the old rows before adding the new
            // ones.
            curPageIndex = 1;
            refreshData(curPageIndex);
        });
        // 加载更多监听
        mList.setOnLoadMoreStartListener(() -> {
            curPageIndex++;
            refreshData(curPageIndex);
        });
        // Loads the first page. refreshData with page 1 switches load-more off again until a
        // result shows that more rows can follow.
        mList.startLoadMore();
        refreshData(curPageIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    /**
     * 刷新数据
     *
     * @param currentPage
     */
    private void refreshData(final int currentPage) {
        if (currentPage == 1) {
            // Load-more stays off while page 1 loads; the success callback turns it back on only
            // if another page can follow.
            mList.stopLoadMore();
        }
        InDiagnosisData inData = new InDiagnosisData();
        inData.setState("state_04");
        inData.setCurrentPage(currentPage);
        // Asks for ten rows per page. The success check compares against the pageSize the server
        // reports.
        inData.setShowCount(10);

        DiagnoseProxy.getInstance(mContext).getDiagnoseList(inData, new ResultPageListCallback<OutDiagnosisData>() {
            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageNo,
                                                List<OutDiagnosisData> list) {
                // If mList is null the result is dropped and neither the list nor the adapter is
                // touched.
                if (mList == null) {
                    return;
                }
                // This reads the field curPageIndex, not the callback's pageNo. Page 1
                // replaces the rows; later pages append.
                if (curPageIndex == 1) {
                    adapter.clearData();
                    adapter.refreshData(list);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.refreshData(list);
                    adapter.notifyDataSetChanged();
                }
                handler.post(() -> {
                    // Load more stays on only when a full page came back (e.g. 10 rows with
                    // pageSize 10) and curPageIndex differs from totalPage. Otherwise the
                    // footer stops.
                    if (list.size() >= pageSize && curPageIndex != totalPage) {
                        // Example: with totalPage 3, page 2 returning 10 rows with pageSize 10
                        // keeps load-more on, and page 3 then stops it even though that page is
                        // full.
                        mList.startLoadMore();
                        mList.setLoadMoreSuccess();
                    } else {
                        mList.stopLoadMore();
                    }
                    // The header's refresh state ends in both branches.
                    mList.setRefreshSuccess();
                });
            }

            @Override
            public void onFail(int errorCode, @Nullable String msg, int responseCode) {
                if (mList == null) {
                    return;
                }
                // Both the header and the footer stop whatever the error code is.
                mList.setRefreshSuccess();
                mList.stopLoadMore();
                switch (errorCode) {
                    case 200:
                        // Error code 200 empties the list only on the first page; on later pages
                        // the rows already loaded stay.
                        if (curPageIndex == 1) {
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Codes 1 to 4 share one message; any other code except 200 falls to the
                    // default toast.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        ToastUtil.showShortToast(mContext, R.string.toast_connect_fail);
                        break;
                    default:
                        ToastUtil.showShortToast(mContext, R.string.toast_connect_net_fail);
                        break;
                }
            }
        });
    }
}
