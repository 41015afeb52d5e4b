/*
 * Applies one page of Monitor records to MyCaseListActivity, or reports a failure there. The page
 * number stored at construction decides whether the adapter is cleared first, while the pageIndex
 * and totalPage arguments decide whether more pages remain. Failure codes are mapped to an
 * overlay: 200 shows the empty layout, codes 1 to 4 show the network error, and every other code
 * shows the page error.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.Nullable;
import android.view.View;

import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.Monitor;
import com.telvevio.usercareapp.utils.ListErrorType;

import java.util.List;

class MyCaseListCallback implements ResultPageListCallback<Monitor> {

    final MyCaseListActivity activity;
    final int page;

    MyCaseListCallback(MyCaseListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageIndex, List<Monitor> list) {
        // Stops here when any overlay view is null, for example after the activity's views were
        // cleared.
        if(activity.nullRl == null || activity.errNetworkRl == null || activity.errPageRl == null){
            return;
        }

        activity.progressDialog.dismiss();

        // Page 1 clears the old rows and hides every overlay before the new rows are added.
        if(page == 1){
            activity.myCaseListAdapter.clearData();
            activity.errNetworkRl.setVisibility(View.GONE);
            activity.errPageRl.setVisibility(View.GONE);
            activity.nullRl.setVisibility(View.GONE);
        }
        activity.myCaseListAdapter.refreshData(list);

        activity.myCaseListAdapter.notifyDataSetChanged();
        // 加载完后调用该方法
        activity.handler.post(() -> {
            // With pageSize 10, a list of 10 rows on pageIndex 3 of totalPage 3 stops load-more,
            // and so does a list of 4 rows on any page.
            if (list.size() < pageSize || pageIndex == totalPage) {
                activity.mListView.stopLoadMore();
            } else {
                activity.mListView.startLoadMore();
                activity.mListView.setLoadMoreSuccess();
            }
            activity.mListView.setRefreshSuccess();
        });
    }

    @Override
    public void onFail(int code, @Nullable String message, int requestCode) {
        if(activity.errNetworkRl == null || activity.errPageRl == null){
            return;
        }

        activity.progressDialog.dismiss();

        // Finishes refresh and stops load-more immediately, without going through the handler.
        activity.finishLoad(false);

        switch (code){
            // The empty layout is shown for whichever page returned code 200, not only for the
            // first page.
            case 200:
                //后台返回值为空时
                activity.setErrorType(ListErrorType.LIST_NULL);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                activity.setErrorType(ListErrorType.NETWORK);
                break;
            default:
                activity.setErrorType(ListErrorType.PAGE);
        }
    }
}
