/*
 * Sends the personal-archive requests (apply, fetch detail, fetch tags, update tags) through the
 * shared BaseProxy helpers. Each method first checks the network, and all but the apply call also
 * check that login info exists. It then fills the request object's id from the given id or from
 * CSConfig.loginInfo and names the JSON response field to read. Fetching detail also refreshes the
 * cached login info when the archive belongs to the logged-in user. One instance is shared,
 * created on the first getInstance call.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSError;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InPeopleInfo;
import com.telvevio.uhcontrol.model.in.InPeopleInfoTag;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfoTag;

/**
 * 个档相关
 */

public class ArchivesProxy extends BaseProxy {

    @SuppressLint("StaticFieldLeak")
    private static ArchivesProxy mInstance = null;

    private ArchivesProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance; the context passed on later calls is ignored, and
     * BaseProxy keeps only its application context.
     */
    public static ArchivesProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ArchivesProxy(context);
        }
        return mInstance;
    }

    /**
     * [个档申请] 接口
     */
    public void addArchiveApply(InPeopleInfo peopleInfo, final CSCallback.ResultStringCallback callback) {
        // Only the network is checked before this request, and a missing connection is reported at
        // once on the caller's thread.
        if (!mNetworkHelper.checkNetwork()) {
            callback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "无网络连接", 0);
            return;
        }
        // Overwrites any id the caller set with the logged-in user's id, mutating the passed
        // object.
        peopleInfo.setId(CSConfig.loginInfo.getId());
        // Sent with secrecy false, so it takes the unencrypted path, and the string under "states"
        // is returned.
        getStringResult(false, "states", CSConfig.Url.addArachiveApply, ContentType.JSON,
                peopleInfo, callback);
    }

    /**
     * [获取档案的详情] 接口
     *
     * @param peopleId 传用户的id获取用户个档的详情
     */
    public void getArchiveDetail(@Nullable String peopleId, final ResultBeanCallback<OutArchivesInfo> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        final InSearchId inSearchId = new InSearchId();
        // Only a null id falls back to the logged-in user; an empty string is sent as given.
        inSearchId.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
        getBeanResult("archivesInfo", CSConfig.Url.getArachiveDetail, ContentType.JSON,
                inSearchId, new ResultBeanCallback<OutArchivesInfo>() {
                    @Override
                    public void onGetDataSuccess(OutArchivesInfo data) {
                        //更新本地档案信息
                        if (data != null && data.getPeopleInfo() != null && CSConfig.loginInfo.getId().equals(data.getPeopleInfo().getId())) {
                            // The cached login info is replaced and persisted only when the
                            // returned person is the logged-in user, so viewing someone else's
                            // archive leaves it untouched. This happens before the caller is
                            // notified, so the callback already sees the refreshed
                            // CSConfig.loginInfo.
                            CSConfig.loginInfo.setPeopleInfo(data.getPeopleInfo());
                            mRecorderHelper.putLocalUserInfo(CSConfig.loginInfo);
                        }
                        callback.onGetDataSuccess(data);
                    }

                    @Override
                    public void onFail(int code, @Nullable String reason, int responseCode) {
                        // Failures pass through unchanged, codes and reason included.
                        callback.onFail(code, reason, responseCode);
                    }
                },
                OutArchivesInfo.class);
    }

    /**
     * [获取档案的标签]返回类型OutPeopleTag
     *
     * @param peopleId 用户id，无则为空
     */
    public void getArchivesTag(String peopleId,
                               final ResultBeanCallback<OutPeopleInfoTag> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        final InSearchId searchId = new InSearchId();
        // Here the id goes into the id field, whereas getArchiveDetail uses peopleId; null falls
        // back to the logged-in user.
        searchId.setId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
        getBeanResult("peopleInfoTag", CSConfig.Url.getArchivesTag,
                ContentType.JSON, searchId,
                callback, OutPeopleInfoTag.class);
    }

    /**
     * [更改档案类型] 接口
     */
    public void updateArchivesTag(InPeopleInfoTag peopleInfoTag,
                                  final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // Always tags the logged-in user's archive, overwriting the id already on the passed
        // object.
        peopleInfoTag.setId(CSConfig.loginInfo.getId());
        getBooleanResult("success", CSConfig.Url.updateArchivesTag, ContentType.JSON,
                peopleInfoTag, callback);
    }

    /**
     * [更改档案类型] 接口
     *
     * @param userId        用户的id
     */
    public void updateArchivesTag(@NonNull String userId, InPeopleInfoTag peopleInfoTag,
                                  final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // Same request as the overload above but for any user; the passed object is mutated in
        // place.
        peopleInfoTag.setId(userId);
        getBooleanResult("success", CSConfig.Url.updateArchivesTag, ContentType.JSON,
                peopleInfoTag, callback);
    }
}
