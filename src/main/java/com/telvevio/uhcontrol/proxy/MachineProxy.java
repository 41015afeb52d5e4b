/*
 * Wraps the blood sugar, blood pressure and routine urine endpoints as callback-based requests
 * built on BaseProxy helpers. Each request method first passes its callback to checkLocalInfo and
 * stops if that returns false. Otherwise it builds or fills a request object, sets the person id,
 * and hands the object to getListResult, getBeanResult, getPagedListResult, getStringResult or
 * getBooleanResult. Every request here goes as JSON, with an endpoint from CSConfig.Url and, for
 * typed results, the class to build. When no person id is given, the id comes from
 * CSConfig.loginInfo, so that must be set before such calls.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InRoutineUrineData;
import com.telvevio.uhcontrol.model.in.InSearchDevData;
import com.telvevio.uhcontrol.model.in.InSearchId;
import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.uhcontrol.model.out.OutBloodPressureNumber;
import com.telvevio.uhcontrol.model.out.OutBloodPressureReport;
import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.model.out.OutBloodSugarReport;
import com.telvevio.uhcontrol.model.out.OutRoutineUrineData;

import java.util.List;

public class MachineProxy extends BaseProxy{

    /**
     * Holds the single instance handed out by getInstance; the annotation silences the lint
     * warning about a static field whose object holds a Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static MachineProxy mInstance;

    private MachineProxy(Context context) {
        super(context);
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * context passed on later calls is ignored and only the first caller's context reaches
     * BaseProxy.
     */
    public static MachineProxy getInstance(Context context){
        if(mInstance == null){
            mInstance = new MachineProxy(context);
        }
        return mInstance;
    }

    /**
     * 获取血糖数据
     *
     * @param strDate               开始日期
     * @param endDate               结束日期
     * @param callback              回调
     */
    public void getSugarData(String strDate, String endDate, ResultListCallback<OutBloodSugarData> callback) {

        // When the check returns false, this method sends nothing and simply returns; the callback
        // goes into the check as well.
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            // This overload always queries the logged-in user; use the overload with peopleId to
            // query another person.
            id.setPeopleId(CSConfig.loginInfo.getId());
            id.setStrDate(strDate);
            id.setEndDate(endDate);
            getListResult("bloodSugarData", CSConfig.Url.getSugarData, ContentType.JSON, id, callback, OutBloodSugarData.class);
        }
    }


    /**
     * 获取血糖数据
     *
     * @param peopleId  用户id
     * @param strDate   开始日期
     * @param endDate   结束日期
     * @param callback  回调
     */
    public void getSugarData(String peopleId, String strDate, String endDate, ResultListCallback<OutBloodSugarData> callback) {

        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            // Only null falls back to the logged-in id: getSugarData(null, ...) sends
            // CSConfig.loginInfo.getId(), while an empty string "" is sent unchanged, unlike the
            // add methods below which also replace empty ids.
            id.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            id.setStrDate(strDate);
            id.setEndDate(endDate);
            getListResult("bloodSugarData", CSConfig.Url.getSugarData, ContentType.JSON, id, callback, OutBloodSugarData.class);
        }
    }

    /**
     * 获取30天最近一次的血糖数据列表
     * @param callback  回调
     */
    public void getRecentSugarRecord(ResultBeanCallback<OutBloodSugarData> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            id.setPeopleId(CSConfig.loginInfo.getId());
            // Asks for the latest record within 30 days; strDate and endDate are not set on this
            // request, only the day count.
            id.setDay(30);
            // Delivers a single record through getBeanResult, whereas getRecentBloodPressRecord,
            // with the same 30-day setting, delivers a list through getListResult.
            getBeanResult("bloodSugarData", CSConfig.Url.getRecentSugarRecord, ContentType.JSON, id, callback, OutBloodSugarData.class);
        }
    }

    /**
     * 获取30天最近一次的血糖数据列表
     *
     * @param peopleId  用户id
     * @param callback             回调
     */
    public void getRecentSugarRecord(String peopleId, ResultBeanCallback<OutBloodSugarData> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            id.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            id.setDay(30);
            getBeanResult("bloodSugarData", CSConfig.Url.getRecentSugarRecord, ContentType.JSON, id, callback, OutBloodSugarData.class);
        }
    }

    /**
     * 获取血压数据
     *
     * @param strDate               开始日期
     * @param endDate               结束日期
     * @param callback              回调
     */
    public void getBloodPressureData(String strDate, String endDate, ResultListCallback<OutBloodPressureData> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            id.setPeopleId(CSConfig.loginInfo.getId());
            id.setStrDate(strDate);
            id.setEndDate(endDate);
            getListResult("bloodPressureData", CSConfig.Url.getBloodPressureData, ContentType.JSON, id, callback, OutBloodPressureData.class);
        }
    }

    /**
     * 获取血压数据
     *
     * @param peopleId              用户id
     * @param strDate               开始日期
     * @param endDate               结束日期
     * @param callback              回调
     */
    public void getBloodPressureData(String peopleId, String strDate, String endDate, ResultListCallback<OutBloodPressureData> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            id.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            id.setStrDate(strDate);
            id.setEndDate(endDate);
            getListResult("bloodPressureData", CSConfig.Url.getBloodPressureData, ContentType.JSON, id, callback, OutBloodPressureData.class);
        }
    }

    /**
     * 获取30天最近一次的血压数据列表
     * @param callback  回调 包含收缩压，舒张压
     */
    public void getRecentBloodPressRecord(ResultListCallback<OutBloodPressureData> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            id.setPeopleId(CSConfig.loginInfo.getId());
            id.setDay(30);
            // Despite the recent-record name, this uses getListResult, so the callback receives a
            // list of OutBloodPressureData rather than one record.
            getListResult("bloodPressureData", CSConfig.Url.getRecentBloodPressRecord, ContentType.JSON, id, callback, OutBloodPressureData.class);
        }
    }

    /**
     * 获取30天最近一次的血压数据列表
     *
     * @param peopleId  用户id
     * @param callback             回调 包含收缩压，舒张压
     */
    public void getRecentBloodPressRecord(String peopleId, ResultListCallback<OutBloodPressureData> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            id.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            id.setDay(30);
            getListResult("bloodPressureData", CSConfig.Url.getRecentBloodPressRecord, ContentType.JSON, id, callback, OutBloodPressureData.class);
        }
    }

    /**
     * 获取最近一次血压极值数据列表
     *
     * @param callback             回调 包含收缩压，舒张压
     */
    public void getMaxBloodPressRecord(ResultBeanCallback<OutBloodPressureNumber> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            id.setPeopleId(CSConfig.loginInfo.getId());
            // Uses 180 for the day count, six times the 30 used by the recent-record calls, and
            // expects one OutBloodPressureNumber bean.
            id.setDay(180);
            getBeanResult("bloodPressureData", CSConfig.Url.getMaxBloodPressRecord, ContentType.JSON, id, callback, OutBloodPressureNumber.class);
        }
    }

    /**
     * 获取最近一次血压极值数据列表
     *
     * @param peopleId  用户id
     * @param callback             回调 包含收缩压，舒张压
     */
    public void getMaxBloodPressRecord(String peopleId, ResultBeanCallback<OutBloodPressureNumber> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData id = new InSearchDevData();
            id.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            id.setDay(180);
            getBeanResult("bloodPressureData", CSConfig.Url.getMaxBloodPressRecord, ContentType.JSON, id, callback, OutBloodPressureNumber.class);
        }
    }

    /**
     * 根据用户id,时间和时间模式查询数据
     * @param peopleId  用户id
     * @param strDate            开始时间
     * @param endDate         结束时间
     * @param timeType           时间模式
     * @param callback           回调
     */
    public void getBloodPressureReport(String peopleId, String strDate, String endDate, String timeType,
                                      ResultBeanCallback<OutBloodPressureReport> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData inRequest = new InSearchDevData();
            inRequest.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            inRequest.setStrDate(strDate);
            inRequest.setEndDate(endDate);
            // timeType is passed through unchecked; getBloodSugarReport below builds the same
            // request shape and differs only in the label, URL and result class.
            inRequest.setTimeType(timeType);
            getBeanResult("bloodPressureReport", CSConfig.Url.getBloodPressureReport, ContentType.JSON, inRequest, callback, OutBloodPressureReport.class);
        }
    }

    /**
     * 根据用户id,时间和时间模式查询数据
     * @param peopleId  用户id
     * @param strDate            开始时间
     * @param endDate         结束时间
     * @param timeType           时间模式
     * @param callback           回调
     */
    public void getBloodSugarReport(String peopleId, String strDate, String endDate, String timeType,
                                   ResultBeanCallback<OutBloodSugarReport> callback) {
        if (checkLocalInfo(callback)) {
            InSearchDevData inRequest = new InSearchDevData();
            inRequest.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            inRequest.setStrDate(strDate);
            inRequest.setEndDate(endDate);
            inRequest.setTimeType(timeType);
            getBeanResult("bloodSugarReport", CSConfig.Url.getBloodSugarReport, ContentType.JSON, inRequest, callback, OutBloodSugarReport.class);
        }
    }

    /**
     * 查询用户最后保存血压信息
     */
    public void getLastTimeBloodPressure(InSearchDevData inSearchDevData, ResultBeanCallback<OutBloodPressureData> callback) {
        if (checkLocalInfo(callback)) {
            // Overwrites any peopleId the caller set with the logged-in id, so these two lookups
            // can only query the current user; the caller's object is changed in place.
            inSearchDevData.setPeopleId(CSConfig.loginInfo.getId());
            getBeanResult("bloodPressureData", CSConfig.Url.getLastTimeBloodPressure, ContentType.JSON, inSearchDevData, callback, OutBloodPressureData.class);
        }
    }

    /**
     * 查询用户最后保存血糖信息
     */
    public void getLastTimeBloodSugar(InSearchDevData inSearchDevData, ResultBeanCallback<OutBloodSugarData> callback) {
        if (checkLocalInfo(callback)) {
            inSearchDevData.setPeopleId(CSConfig.loginInfo.getId());
            getBeanResult("bloodSugarData", CSConfig.Url.getLastTimeBloodSugar, ContentType.JSON, inSearchDevData, callback, OutBloodSugarData.class);
        }
    }


    /**
     * 添加尿常规信息
     * @param data          尿常规实体集合
     * @param callback      结果回调
     */
    public void addRoutineUrine(List<InRoutineUrineData> data, CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            // Stamps the logged-in id on every element, replacing any id already there. data must
            // not be null because the loop dereferences it, and an empty list is still sent.
            for (InRoutineUrineData urineData : data){
                urineData.setPeopleId(CSConfig.loginInfo.getId());
            }
            // The list itself, not a wrapper object, is the request body, and the reply goes to a
            // ResultStringCallback with "success" as the label given to getStringResult.
            getStringResult("success", CSConfig.Url.addRoutineUrine, ContentType.JSON, data, callback);
        }
    }

    /**
     * 保存血糖信息
     * @param bloodSugarData    血糖信息
     * @param callback          结果回调
     */
    public void addBloodSugarData(@NonNull OutBloodSugarData bloodSugarData, CSCallback.ResultBooleanCallback callback) {
        if (checkLocalInfo(callback)) {
            // Here an empty id is replaced too, so a peopleId of null or "" becomes the logged-in
            // id, while a non-empty id lets the caller save data for another person.
            if (TextUtils.isEmpty(bloodSugarData.getPeopleId())){
                bloodSugarData.setPeopleId(CSConfig.loginInfo.getId());
            }
            // testType is always overwritten with this fixed value, so any test type the caller
            // set is lost; addBloodPressureData does the same.
            bloodSugarData.setTestType("testing_01");
            // The caller's bloodSugarData object, already modified by the two steps above, is the
            // request body, and the reply goes to a ResultBooleanCallback.
            getBooleanResult("data", CSConfig.Url.addBloodSugarData, ContentType.JSON, bloodSugarData, callback);
        }
    }


    /**
     * 保存血压信息
     * @param bloodPressureData     血压信息
     * @param callback              结果回调
     */
    public void addBloodPressureData(@NonNull OutBloodPressureData bloodPressureData, CSCallback.ResultBooleanCallback callback) {
        if (checkLocalInfo(callback)) {
            if (TextUtils.isEmpty(bloodPressureData.getPeopleId())){
                bloodPressureData.setPeopleId(CSConfig.loginInfo.getId());
            }
            bloodPressureData.setTestType("testing_01");
            getBooleanResult("data", CSConfig.Url.addBloodPressureData, ContentType.JSON, bloodPressureData, callback);
        }
    }

    /**
     * 重新获取尿常规的历史数据
     * @param currentPage   当前页
     * @param showCount     一页显示的数量
     */
    public void getRoutineUrineList(String peopleId, Integer currentPage, Integer showCount,
                                    ResultPageListCallback<OutRoutineUrineData> callback) {
        if (checkLocalInfo(callback)) {
            InSearchId id = new InSearchId();
            // Builds an InSearchId, which carries the paging fields; currentPage and showCount are
            // boxed Integers and are copied as given, null included.
            id.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
            id.setCurrentPage(currentPage);
            id.setShowCount(showCount);
            // Unlike the other lookups here, this one goes through getPagedListResult, and the
            // callback receives a page of OutRoutineUrineData.
            getPagedListResult("routineUrineList", CSConfig.Url.getRoutineUrineList, ContentType.JSON, id, callback, OutRoutineUrineData.class);
        }
    }
}
