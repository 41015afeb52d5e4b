/*
 * Handles one page of typed inspection records and either replaces or appends to the activity's
 * list, depending on curPageIndex when the response arrives. Page 1 dismisses the dialog, hides
 * the error panels and clears the adapter; later pages append. A step posted after the adapter
 * update decides whether further pages may load. Failures show a full-screen panel only when page
 * 1 has no rows; otherwise a toast appears and the rows already shown stay visible.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.Nullable;
import android.view.View;

import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.out.OutTestRecord;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.ListErrorType;
import com.telvevio.usercareapp.utils.ToastUtil;

import java.util.List;

class TypeSupplementaryCallback implements ResultPageListCallback<OutTestRecord> {

    final InspectionRecordActivity activity;

    TypeSupplementaryCallback(InspectionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultPageListSuccess(int totalPage, int totalResult, final int showResult, final int curPage, final List<OutTestRecord> list) {
        activity.dog.i("onGetSupplementaryDataSuccess:totalPage:" + totalPage + " totalResult:" + totalResult + " showResult:" + showResult + " curPage:" + curPage + " list:" + list);
        if (activity.errNetworkRl == null || activity.errPageRl == null) {
            return;
        }
        // 接口返回后允许切换RadioButton
        activity.rbClickAble = true;
        // Only a first-page response resets the list; later pages keep the dialog and panel state
        // as they are.
        if (activity.curPageIndex == 1) {
            activity.progressDialog.dismiss();
            activity.errNetworkRl.setVisibility(View.GONE);
            activity.errPageRl.setVisibility(View.GONE);
            activity.nullRl.setVisibility(View.GONE);
            activity.mAdapter.clearData();
        }
        activity.mAdapter.refreshData(list);
        activity.mAdapter.notifyDataSetChanged();
        activity.handler.post(() -> {
            // Example: showResult 10, 10 rows and curPageIndex 2 of totalPage 3 keep load-more on.
            // On page 3, or with only 7 rows, load-more stops.
            if (list.size() >= showResult && activity.curPageIndex != totalPage) {
                activity.mListView.startLoadMore();
                // 设置刷新状态
                activity.mListView.setLoadMoreSuccess();
            } else {
                activity.mListView.stopLoadMore();
            }
            activity.mListView.setRefreshSuccess();
        });
    }

    @Override
    public void onFail(int code, @Nullable String message, int requestid) {
        activity.dog.i("onGetSupplementaryDataFail:" + code);
        if (activity.errNetworkRl == null || activity.errPageRl == null) {
            return;
        }
        activity.finishLoad(false);
        // 接口返回后允许切换RadioButton
        activity.rbClickAble = true;
        activity.progressDialog.dismiss();
        switch (code) {
            case 200:
                // When rows are already shown, an empty later page shows nothing extra, because
                // finishLoad has already stopped load-more.
                if (activity.curPageIndex == 1 && activity.mAdapter.getCount() == 0) {
                    activity.setErrorType(ListErrorType.LIST_NULL, "");
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // Codes 1 to 4 count as connection failures. A full panel replaces the list only
                // when it is empty; otherwise a toast is shown.
                if (activity.curPageIndex == 1 && activity.mAdapter.getCount() == 0) {
                    activity.setErrorType(ListErrorType.NETWORK, "");
                } else {
                    ToastUtil.showShortToast(activity.getApplicationContext(), R.string.toast_connect_fail);
                }
                break;
            default:
                if (activity.curPageIndex == 1 && activity.mAdapter.getCount() == 0) {
                    activity.setErrorType(ListErrorType.PAGE, "");
                } else {
                    ToastUtil.showShortToast(activity.getApplicationContext(), R.string.toast_connect_net_fail);
                }
                break;
        }
    }
}
