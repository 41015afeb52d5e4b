/*
 * Applies one page of medical records to MedicalRecordActivity, updating its adapter, list view,
 * progress dialog and empty layout. Whether a page replaces or extends the rows depends on the
 * activity's curPageIndex when the response arrives, not on the pageIndex argument. A failure with
 * code 200 counts as an empty result; codes 1 to 4 show one connection toast, and every other code
 * shows a different one.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.Nullable;
import android.view.View;

import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.out.OutMedicalRecord;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.ToastUtil;

import java.util.List;

class MedicalRecordPageCallback implements ResultPageListCallback<OutMedicalRecord> {
    final MedicalRecordActivity activity;

    MedicalRecordPageCallback(MedicalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageIndex, List<OutMedicalRecord> list) {
        // Stops here when the list field is null, for example after the view bindings were
        // cleared.
        if (activity.medicalRecordList == null) {
            return;
        }
        activity.progressDialog.dismiss();

        // Page 1 clears the adapter before adding rows; later pages append to the existing rows.
        if (activity.curPageIndex == 1) {
            activity.medicalRecordAdapter.clearData();
            activity.medicalRecordAdapter.refreshData(list);
            activity.medicalRecordAdapter.notifyDataSetChanged();
        } else {
            activity.medicalRecordAdapter.refreshData(list);
            activity.medicalRecordAdapter.notifyDataSetChanged();
        }

        // 加载完后调用该方法
        activity.handler.post(() -> {
            // With pageSize 7: 3 rows stops load-more; 7 rows with curPageIndex 2 of totalPage 2
            // also stops it; 7 rows on page 1 of 3 keeps load-more armed.
            if (list.size() < pageSize || activity.curPageIndex == totalPage) {
                activity.medicalRecordList.stopLoadMore();
            } else {
                activity.medicalRecordList.startLoadMore();
                activity.medicalRecordList.setLoadMoreSuccess();
            }
            activity.medicalRecordList.setRefreshSuccess();
        });
    }

    @Override
    public void onFail(int code, @Nullable String message, int requestCode) {
        if (activity.medicalRecordList == null) {
            return;
        }
        activity.progressDialog.dismiss();
        // On any failure the pull-to-refresh finishes and load-more stops, whatever the code.
        activity.medicalRecordList.setRefreshSuccess();
        activity.medicalRecordList.stopLoadMore();

        switch (code) {
            case 200:
                // 后台返回值为空时
                if (activity.curPageIndex == 1) {
                    //显示列表为空布局
                    activity.nullRl.setVisibility(View.VISIBLE);
                    // 清空
                    activity.medicalRecordAdapter.clearData();
                    activity.medicalRecordAdapter.notifyDataSetChanged();
                }
                break;

            case 1:
            case 2:
            case 3:
            case 4:
                ToastUtil.showShortToast(activity.getApplicationContext(), R.string.toast_connect_fail);
                break;
            default:
                ToastUtil.showShortToast(activity.getApplicationContext(), R.string.toast_connect_net_fail);
        }
    }
}
