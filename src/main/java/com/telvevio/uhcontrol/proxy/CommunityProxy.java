/*
 * Requests community-center data from the server: a hospital's home page, a department's home
 * page, the announcement list for a hospital's home screen, a paged and title-filtered
 * announcement list, and a single announcement. Each public method first passes its callback to
 * checkLocalInfo and does nothing more when that returns false. Otherwise it builds a request
 * object, fills only the fields that endpoint needs, and hands it to a BaseProxy helper along with
 * a response key, a CSConfig URL and the expected result class. The helper then reports back
 * through the callback.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InSearchAnnouncementAndInformation;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutAnnouncementAndInformation;
import com.telvevio.uhcontrol.model.out.OutDepartmentInfo;
import com.telvevio.uhcontrol.model.out.OutHospitalInfo;

public class CommunityProxy extends BaseProxy {
    /**
     * Single shared instance, created lazily by getInstance; it holds the Context given on the
     * first call.
     */
    @SuppressLint("StaticFieldLeak")
    private static CommunityProxy mInstance;

    private CommunityProxy(Context context) {
        super(context);
    }

    /**
     * Returns the shared instance. The context argument is only used when no instance exists yet,
     * so later callers get the proxy built with the first context.
     */
    public static CommunityProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CommunityProxy(context);
        }
        return mInstance;
    }

    /**
     * 获取社区中心主页信息
     */
    public void getCommunityHospitalDetail(String hospitalId, ResultBeanCallback<OutHospitalInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId mInSearchId = new InSearchId();
            // The hospital id goes into the hospitalId field, whereas the department and
            // announcement detail lookups below put their ids into the generic id field.
            mInSearchId.setHospitalId(hospitalId);
            getBeanResult("hospitalInfo",
                    CSConfig.Url.getCommunityHospitalDetail, ContentType.JSON,
                    mInSearchId, callback, OutHospitalInfo.class);
        }
    }

    /**
     * 科室主页
     *
     * @param departmentId
     * @param callback
     */
    public void getDepartmentDetail(String departmentId, ResultBeanCallback<OutDepartmentInfo> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId mInSearchId = new InSearchId();
            mInSearchId.setId(departmentId);
            getBeanResult("departmentInfo", CSConfig.Url.getDepartmentDetail, ContentType.JSON, mInSearchId, callback, OutDepartmentInfo.class);
        }
    }

    /**
     * 获取公告信息
     *
     * @param hospitalId
     * @param callback
     */

    public void getAnnouncementAndInformationsHome(String hospitalId, ResultListCallback<OutAnnouncementAndInformation> callback) {
        if (checkLocalInfo(callback)) {
            InSearchAnnouncementAndInformation info = new InSearchAnnouncementAndInformation();
            info.setHospitalId(hospitalId);
            // The announcement list and detail calls pass false as an extra first argument to the
            // BaseProxy helpers, which the hospital and department lookups leave out.
            getListResult(false, "announcementAndInformationList", CSConfig.Url.getAnnouncementAndInformationsHome, ContentType.JSON, info, callback, OutAnnouncementAndInformation.class);
        }
    }

    /**
     * 获取公告列表
     *
     * @param hospitalId
     * @param currentPage
     * @param showCount
     * @param callback
     */
    public void getAnnouncementAndInformations(String hospitalId, int currentPage, int showCount, String title, ResultPageListCallback<OutAnnouncementAndInformation> callback) {
        if (checkLocalInfo(callback)) {
            InSearchAnnouncementAndInformation info = new InSearchAnnouncementAndInformation();
            info.setHospitalId(hospitalId);
            // Page number, page size and title filter are copied into the request as given;
            // nothing here checks their range or emptiness.
            info.setCurrentPage(currentPage);
            info.setShowCount(showCount);
            info.setTitle(title);
            getPagedListResult(false, "announcementAndInformationList", CSConfig.Url.getAnnouncementAndInformations, ContentType.JSON, info, callback, OutAnnouncementAndInformation.class);
        }
    }

    /**
     * 获取公告信息
     *
     * @param mId
     * @param callback
     */
    public void getAnnouncementAndInformationDetail(String mId, ResultBeanCallback<OutAnnouncementAndInformation> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId mInSearchId = new InSearchId();
            mInSearchId.setId(mId);
            getBeanResult(false, "announcementAndInformationInfo", CSConfig.Url.getAnnouncementAndInformationDetail, ContentType.JSON, mInSearchId, callback, OutAnnouncementAndInformation.class);
        }
    }
}
