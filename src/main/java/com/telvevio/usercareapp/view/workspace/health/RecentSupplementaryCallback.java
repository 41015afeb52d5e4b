/*
 * Handles the unpaged recent-results response for InspectionRecordActivity and writes straight
 * into its package-visible fields. Success replaces the whole list and stops load-more. Failure
 * maps the result code to the empty, network or page panel, tagged "recent" so the empty panel
 * shows the recent-specific text. Both paths re-enable tab switching and dismiss the progress
 * dialog.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.Nullable;

import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutTestRecord;
import com.telvevio.usercareapp.utils.ListErrorType;

import java.util.List;

class RecentSupplementaryCallback implements ResultListCallback<OutTestRecord> {

    final InspectionRecordActivity activity;

    RecentSupplementaryCallback(InspectionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultListSuccess(List<OutTestRecord> list) {
        activity.dog.i("onGetRecentSupplementarySuccess:" + list);
        // With unbound views the response is dropped: the dialog stays open and rbClickAble is
        // left unchanged.
        if (activity.errNetworkRl == null || activity.errPageRl == null) {
            return;
        }
        // 接口返回后允许切换RadioButton
        activity.rbClickAble = true;
        activity.progressDialog.dismiss();
        // Clearing before refreshData keeps rows from a previously selected typed tab from
        // surviving.
        activity.mAdapter.clearData();
        activity.mAdapter.refreshData(list);
        activity.mAdapter.notifyDataSetChanged();
        activity.handler.post(() -> {
            activity.mListView.stopLoadMore();
            // 设置刷新状态
            activity.mListView.setRefreshSuccess();
        });
    }

    @Override
    public void onFail(int code, @Nullable String message, int requestid) {
        activity.dog.i("onGetRecentSupplementaryFail:" + code);
        if (activity.errNetworkRl == null || activity.errPageRl == null) {
            return;
        }
        activity.finishLoad(false);
        // 接口返回后允许切换RadioButton
        activity.rbClickAble = true;
        activity.progressDialog.dismiss();
        // Code 200 on the failure path is shown as an empty list, codes 1 to 4 as a network error
        // and any other code as a page error.
        switch (code) {
            case 200:
                activity.setErrorType(ListErrorType.LIST_NULL, "recent");
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                activity.setErrorType(ListErrorType.NETWORK, "recent");
                break;
            default:
                activity.setErrorType(ListErrorType.PAGE, "recent");
                break;
        }
    }
}
