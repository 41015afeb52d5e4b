/*
 * Sends the home-screen monitoring and diet requests through BaseProxy and fans out status-change
 * events to registered listeners. Each request method first runs checkLocalInfo and stops if it
 * reports a failure. It then fills a request object, defaulting the user to CSConfig.loginInfo
 * where the method allows it, and names "data" as the response field. The listener list is guarded
 * for use across threads, and one instance is shared once getInstance creates it.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.DietDay;
import com.telvevio.uhcontrol.model.DietRecord;
import com.telvevio.uhcontrol.model.Monitor;
import com.telvevio.uhcontrol.model.MonitorData;
import com.telvevio.uhcontrol.model.in.InSearchId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主页相关
 */

public class CaseProxy extends BaseProxy {

    @SuppressLint("StaticFieldLeak")
    private static CaseProxy mInstance;
    /**
     * Wrapped by Collections.synchronizedList, so add and remove may come from any thread;
     * iteration still needs the list's own lock.
     */
    private final List<CaseListener> caseListeners = Collections.synchronizedList(new ArrayList<CaseListener>());

    private CaseProxy(Context context) {
        super(context);
    }

    /**
     * The same listener added twice is held twice and notified twice per event; remove drops one
     * occurrence.
     */
    public void addCaseListener(CaseListener listener) {
        caseListeners.add(listener);
    }

    public void removeCaseListener(CaseListener listener) {
        caseListeners.remove(listener);
    }


    public void statusChanged() {
        if (caseListeners != null) {
            // Holding the list's lock while iterating keeps concurrent add or remove calls out
            // until every listener has run; listeners run on the caller's thread.
            synchronized (caseListeners) {
                for (CaseListener caseListener : caseListeners) {
                    caseListener.onStatusChanged();
                }

            }
        }
    }

    /**
     * Lazily creates the shared instance; the context passed on later calls is ignored.
     */
    public static CaseProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CaseProxy(context);
        }
        return mInstance;
    }

    /**
     * [监测主页，分页查询监测信息列表] 接口 没有id 获取自己的，有id获取该用户数据
     */
    public void getMyCaseList(boolean hasSugar, boolean hasPressure, @Nullable String userId,
                              int currentPage, final ResultPageListCallback<Monitor> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        final Monitor monitor = new Monitor();
        // A null or empty userId falls back to the logged-in user.
        monitor.setUserId(TextUtils.isEmpty(userId) ? CSConfig.loginInfo.getId() : userId);
        // Page size is fixed at PAGE_DATA_COUNT, 16; only the page number comes from the caller.
        monitor.setShowCount(PAGE_DATA_COUNT);
        monitor.setCurrentPage(currentPage);
        // Each flag is set to 1 only when true; otherwise it is left unset.
        if (hasSugar) {
            monitor.setHasSugar(1);
        }
        if (hasPressure) {
            monitor.setHasPressure(1);
        }
        getPagedListResult("data", CSConfig.Url.getMyMonitorCaseList, ContentType.JSON, monitor,
                callback, Monitor.class);
    }

    /**
     * [获取监测中最新的监测数据] 接口
     */
    public void getLatestMonitorData(final ResultBeanCallback<MonitorData> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InSearchId searchId = new InSearchId();
        // Always the logged-in user; the overload below takes any user id.
        searchId.setUserId(CSConfig.loginInfo.getId());
        getBeanResult("data", CSConfig.Url.getLatestMonitorData, ContentType.JSON, searchId,
                callback, MonitorData.class);
    }

    /**
     * [获取监测中最新的监测数据] 接口
     */
    public void getLatestMonitorData(@NonNull String userId, final ResultBeanCallback<MonitorData> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InSearchId searchId = new InSearchId();
        searchId.setUserId(userId);
        getBeanResult("data", CSConfig.Url.getLatestMonitorData, ContentType.JSON, searchId,
                callback, MonitorData.class);
    }

    /**
     * [获取监测病例]
     *
     * @param monitorId 监测病例表的id
     */
    public void getMonitorCase(@NonNull String monitorId, final ResultBeanCallback<Monitor> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        InSearchId id = new InSearchId();
        // The monitor case id goes into the generic id field.
        id.setId(monitorId);
        getBeanResult("data", CSConfig.Url.getMonitorCase, ContentType.JSON, id, callback, Monitor.class);
    }

    /**
     * [随访，获取菜谱的历史数据 ,找到历史计划（一条数据）对应的计划内容 ,从第0天-比如第N天，已采纳]
     *
     * @param programmeId //计划ID //随访调用传计划ID，菜谱中心接口不传 desc
     */
    public void getDietCaseList(String id, String programmeId,
                                ResultListCallback<DietDay> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        DietRecord record = new DietRecord();
        // The id argument is sent as the template id, not as the record's own id.
        record.setTemplateId(id);
        record.setUserId(CSConfig.loginInfo.getId());//谁的计划 desc:计划使用人id
        record.setProgrammeId(programmeId);//计划ID//随访调用传计划ID，菜谱中心接口不传
        getListResult("data", CSConfig.Url.getDietCaseList, ContentType.JSON, record,
                callback, DietDay.class);
    }


    /**
     * [分页查询采纳过的菜谱列表]
     *
     * @param userId 用户的id desc:查询谁的菜谱列表
     */
    public void getAdoptDiet(String userId, int currentPage, int showCount,
                             ResultPageListCallback<DietDay> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // Unlike getMyCaseList, the user id is sent as given with no fallback, and the caller
        // chooses the page size.
        InSearchId searchId = new InSearchId();
        searchId.setShowCount(showCount);//展示数量
        searchId.setCurrentPage(currentPage);//当前页码
        searchId.setUserId(userId);//查询谁的采纳过的菜谱列表
        getPagedListResult("data", CSConfig.Url.getCookBookList,
                ContentType.JSON, searchId,
                callback, DietDay.class);
    }

    /**
     * [监测主页，根据菜谱id 查询菜谱详细列表] 接口
     *
     * @param id id 病例表id
     */
    public void getDietCookbookList(String id, String programmeId,
                                    ResultBeanCallback<DietDay> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // Here id fills the record's own id, unlike getDietCaseList where it fills the template
        // id; the user is always the logged-in one.
        DietRecord record = new DietRecord();
        record.setId(id);//病例表id
        record.setProgrammeId(programmeId);//计划ID，没有直接传空，传了必须要对
        record.setUserId(CSConfig.loginInfo.getId());//用户ID
        getBeanResult("data", CSConfig.Url.getCookBook, ContentType.JSON, record,
                callback, DietDay.class);
    }

    /**
     * [监测主页，采纳计划中的某一天的菜谱]
     */
    public void setDietDayAdopt(@NonNull DietRecord record,
                                final CSCallback.ResultBooleanCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        // A user id already on the record is kept; only an empty one is filled, mutating the
        // caller's record.
        if (TextUtils.isEmpty(record.getUserId())) {
            record.setUserId(CSConfig.loginInfo.getId());
        }
        // The "data" field is read as a Boolean, so a value of false still arrives as a success
        // carrying false.
        getBooleanResult("data", CSConfig.Url.setCookBookAdopt, ContentType.JSON, record,
                callback);
    }

    /**
     * Notified once per registration each time statusChanged is called.
     */
    public interface CaseListener {
        /**
         * 监测状态改变
         */
        void onStatusChanged();
    }
}
