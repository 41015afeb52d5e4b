/*
 * Fetches POC-T project results for a person, either the newest results of one activity or all
 * results page by page. Each query falls back to the logged-in user when no person id is given.
 * checkLocalInfo must pass before any request is built.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InPoctData;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutPoctProjectResult;

public class PoctProxy extends BaseProxy {
    @SuppressLint("StaticFieldLeak")
    private static PoctProxy mInstance;

    private PoctProxy(Context context) {
        super(context);
    }

    /**
     * Lazy shared instance; only the first Context passed is kept.
     */
    public static PoctProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PoctProxy(context);
        }
        return mInstance;
    }

    /**
     * 查询用户新的POC-T结果
     * @param poctActivityId 活动id
     * @param callback 回调
     */
    public void getPoctNewResult(String poctActivityId, final ResultListCallback<OutPoctProjectResult> callback) {
        // Shorthand for the logged-in user, done by passing a null peopleId.
        getPoctNewResult(null, poctActivityId, callback);
    }

    /**
     * 查询用户新的POC-T结果
     * @param peopleId 用户ID
     * @param poctActivityId 活动id
     * @param callback 回调
     */
    public void getPoctNewResult(String peopleId, String poctActivityId,final ResultListCallback<OutPoctProjectResult> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InSearchId id = new InSearchId();
        id.setActivityId(poctActivityId);
        // A null peopleId means the logged-in user, so getPoctNewResult(null, "a1", cb) queries
        // CSConfig.loginInfo's id for activity "a1".
        id.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);

        // The list is read under the "ipoctProjectResult" key, with each item parsed into
        // OutPoctProjectResult.
        getListResult("ipoctProjectResult", CSConfig.Url.getPoctNewResult,
                ContentType.JSON, id, callback, OutPoctProjectResult.class);
    }

    /**
     * 获取所有POC-T结果
     *
     * @param pageIndex 当前页码
     * @param callback  回调
     */
    public void getPoctAllResult(int pageIndex, final ResultPageListCallback<OutPoctProjectResult> callback) {
        getPoctAllResult(null, pageIndex, callback);
    }

    /**
     * 获取老人所有POC-T结果
     * @param peopleId 老年人ID
     * @param pageIndex 当前页码
     * @param callback 回调
     */
    public void getPoctAllResult(@Nullable String peopleId, int pageIndex ,final ResultPageListCallback<OutPoctProjectResult> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InPoctData data = new InPoctData();
        data.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
        data.setCurrentPage(pageIndex);
        // Pages hold 30 results, and pageIndex is passed through unchanged as currentPage.
        data.setShowCount(30);

        // Paged results are read under the "ipoctProjectResultList" key and delivered to a
        // ResultPageListCallback.
        getPagedListResult("ipoctProjectResultList", CSConfig.Url.getPoctAllResult,
                ContentType.JSON, data, callback, OutPoctProjectResult.class);
    }
}
