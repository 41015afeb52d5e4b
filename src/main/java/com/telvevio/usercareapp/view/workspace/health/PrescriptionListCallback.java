/*
 * Receives page results for HealthPrescriptionActivity's list and applies them through the
 * activity's package-visible fields. Both methods stop at once if any bound layout is null, and
 * otherwise dismiss progressDialog first. Success adds rows and posts the footer decision to the
 * activity's handler. Failure picks a state layout on page 1 or a toast on later pages, depending
 * on statusCode.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.out.OutFollowFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.ToastUtil;

import java.util.List;

class PrescriptionListCallback implements ResultPageListCallback<OutFollowFormInfo> {

    final HealthPrescriptionActivity activity;

    PrescriptionListCallback(HealthPrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultPageListSuccess(final int totalPage, int totalCount, final int pageSize, int currentPage, final List<OutFollowFormInfo> data) {

        // Null layouts mean the bindings are cleared, so the UI is left alone.
        if (activity.nullRl == null || activity.errNetworkRl == null || activity.errPageRl == null) {
            return;
        }
        activity.progressDialog.dismiss();
        // Uses the activity's current page index at arrival, not the currentPage in the reply. Page 1
        // clears old rows and hides all three state layouts.
        if (activity.curPageIndex == 1) {
            activity.mHealthPrescriptionAdapter.clearData();
            activity.errNetworkRl.setVisibility(View.GONE);
            activity.errPageRl.setVisibility(View.GONE);
            activity.nullRl.setVisibility(View.GONE);
        }
        // Adds the rows to what the adapter already holds; on page 1, clearData just above makes
        // them a full replacement.
        activity.mHealthPrescriptionAdapter.refreshData(data);
        activity.mHealthPrescriptionAdapter.notifyDataSetChanged();
        // For example, with pageSize 10, 10 rows, curPageIndex 2 and totalPage 3, the footer
        // stays. With curPageIndex 3, or with only 7 rows, it stops.
        activity.handler.post(() -> {
            //数据个数不少于每页展现数量且当前页不等于totalPage时，继续存在加载更多footer  否则隐藏加载更多footer
            if (data.size() >= pageSize && activity.curPageIndex != totalPage) {
                activity.contentHealthPrescriptionList.startLoadMore();
                activity.contentHealthPrescriptionList.setLoadMoreSuccess();
            } else {
                activity.contentHealthPrescriptionList.stopLoadMore();
            }
            activity.contentHealthPrescriptionList.setRefreshSuccess();
        });
    }

    @Override
    public void onFail(int statusCode, @Nullable String errorMessage, int exceptionType) {
        if (activity.nullRl == null || activity.errNetworkRl == null || activity.errPageRl == null) {
            return;
        }
        activity.progressDialog.dismiss();
        Context applicationContext = activity.getApplicationContext();
        // Statuses 1 to 4 count as connection failures. 200 counts as no data. Any other status
        // counts as a page error.
        switch (statusCode) {
            case 1:
            case 2:
            case 3:
            case 4:
                if (activity.curPageIndex == 1) {
                    activity.errNetworkRl.setVisibility(View.VISIBLE);
                    activity.errPageRl.setVisibility(View.GONE);
                    activity.nullRl.setVisibility(View.GONE);
                } else {
                    ToastUtil.showShortToast(applicationContext, R.string.toast_connect_fail);
                }
                break;
            // On later pages, status 200 changes nothing, so the rows already shown stay.
            case 200:
                if (activity.curPageIndex == 1) {
                    activity.nullRl.setVisibility(View.VISIBLE);
                    activity.errNetworkRl.setVisibility(View.GONE);
                    activity.errPageRl.setVisibility(View.GONE);
                }
                break;
            default:
                if (activity.curPageIndex == 1) {
                    activity.errNetworkRl.setVisibility(View.GONE);
                    activity.errPageRl.setVisibility(View.VISIBLE);
                    activity.nullRl.setVisibility(View.GONE);
                } else {
                    ToastUtil.showShortToast(applicationContext, R.string.toast_connect_net_fail);
                }
                break;
        }
    }
}
