/*
 * Requests one page of the specialist doctor list. getSpecialistList copies the page number and
 * page size into an InSearchId and sends it through the paged-list helper, which delivers the
 * results to the callback.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IntRange;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutDoctorUser;

/**
 * 医生信息
 */

public class DoctorInfoProxy extends BaseProxy {
    @SuppressLint("StaticFieldLeak")
    private static DoctorInfoProxy mInstance;

    private DoctorInfoProxy(Context context) {
        super(context);
    }

    public static DoctorInfoProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DoctorInfoProxy(context);
        }
        return mInstance;
    }

    /**
     * 获取专家列表
     *
     * @param pageIndex
     * @param size
     * @param callback
     */
    public void getSpecialistList(@IntRange(from = 1) int pageIndex, @IntRange(from = 1, to = 100) int size, ResultPageListCallback<OutDoctorUser> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId inSearchId = new InSearchId();
            // The @IntRange annotations (page from 1, size 1 to 100) are lint hints only. The
            // values are copied unchecked, so out-of-range numbers go into the request as given.
            inSearchId.setCurrentPage(pageIndex);
            inSearchId.setShowCount(size);
            getPagedListResult("specialistList", CSConfig.Url.getSpecialistList, ContentType.JSON, inSearchId, callback, OutDoctorUser.class);
        }
    }

}
