/*
 * Builds request objects for supplementary test records and hands them to the inherited BaseProxy
 * helpers, which report to the given callback. Each request first runs checkLocalInfo and returns
 * at once when it fails. A null person id is replaced by the logged-in user's id from
 * CSConfig.loginInfo. The paged query also sends PAGE_DATA_COUNT rows per page, the page number
 * and the type's wire name from SupplementaryTypeEnum, while the recent query sends only the
 * person id.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InTestRecord;
import com.telvevio.uhcontrol.model.out.OutTestRecord;

/**
 * 补充项目数据交互代理类
 */

public class SupplementaryProxy extends BaseProxy {
    /**
     * Holds the one lazily created instance, and the Context passed on the first call is kept for
     * its lifetime.
     */
    @SuppressLint("StaticFieldLeak")
    private static SupplementaryProxy mInstance;

    private SupplementaryProxy(Context context) {
        super(context);
    }

    public static SupplementaryProxy getInstance(Context context) {
        // Later calls return the existing instance and ignore their context argument.
        if (mInstance == null) {
            mInstance = new SupplementaryProxy(context);
        }
        return mInstance;
    }

    /**
     * 获取补充数据列表
     *
     * @param pageIndex 当前页
     * @param peopleId  人id，传null为当前登录人
     * @param typeEnum  补充项目类型
     * @param callback  回调函数
     */
    public void getSupplementaryData(int pageIndex, String peopleId, SupplementaryTypeEnum typeEnum, ResultPageListCallback<OutTestRecord> callback) {

        if (!checkLocalInfo(callback)) {
            return;
        }

        InTestRecord inTestRecord = new InTestRecord();
        inTestRecord.setShowCount(PAGE_DATA_COUNT);
        // Null means the current user, read from CSConfig.loginInfo, so login info must already be
        // set when this runs.
        inTestRecord.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);
        inTestRecord.setCurrentPage(pageIndex);
        // Sends the enum's wire name, e.g. TEST_ECG gives "ECG"; a null typeEnum throws
        // NullPointerException here.
        inTestRecord.setType(typeEnum.getName());

        // Page size, page number, person and type travel together as one JSON body to the
        // getTypeSupplementary URL, and the results are parsed as OutTestRecord pages.
        getPagedListResult("testList", CSConfig.Url.getTypeSupplementary,
                ContentType.JSON, inTestRecord, callback, OutTestRecord.class);

    }

    /**
     * 获取补充数据列表
     *
     * @param pageIndex 当前页
     * @param typeEnum  补充项目类型
     * @param callback  回调函数
     */
    public void getSupplementaryData(int pageIndex, SupplementaryTypeEnum typeEnum, ResultPageListCallback<OutTestRecord> callback) {
        // A null person id makes the full overload query for the logged-in user.
        getSupplementaryData(pageIndex, null, typeEnum, callback);
    }

    /**
     * 获取用户最近检测补充项目数据
     *
     * @param peopleId 人id，传null为当前登录人
     * @param callback 回调函数
     */
    public void getRecentSupplementary(String peopleId, ResultListCallback<OutTestRecord> callback) {

        if (!checkLocalInfo(callback)) {
            return;
        }

        InTestRecord inTestRecord = new InTestRecord();
        // Unlike the paged query, no page or type is set, so only the person id is sent.
        inTestRecord.setPeopleId(peopleId == null ? CSConfig.loginInfo.getId() : peopleId);

        getListResult("lastTestList", CSConfig.Url.getRecentSupplementary,
                ContentType.JSON, inTestRecord, callback, OutTestRecord.class);

    }

    /**
     * 获取用户最近检测补充项目数据
     *
     * @param callback 回调函数
     */
    public void getRecentSupplementary(ResultListCallback<OutTestRecord> callback) {
        getRecentSupplementary(null, callback);
    }

    /**
     * 补充项目类型枚举
     */
    public enum SupplementaryTypeEnum {
        TEST_IPOCT("Ipoct"),
        TEST_ECG("ECG"),  //心电
        TEST_BLOODOXYGEN("BloodOxygen"),  //血氧
        TEST_BLOODPRESSURE("BloodPressure"),  //血压

        TEST_BLOODSUGAR("BloodSugar"),  //血糖
        TEST_BMI("BMI"),  //体质指数(BMI)
        TEST_BODYTEMPERATURE("BodyTemperature"),  //体温

        TEST_CHOLESTEROL("Cholesterol"),  //总胆固醇
        TEST_HEMOGLOBIN("Hemoglobin"),  //血红蛋白
        TEST_ROUTINEURINE("RoutineUrine"),  //常规尿检

        TEST_URICACID("UricAcid"),  //尿酸
        TEST_WAISTHIP("WaistHip"),  //腰臀比
        TEST_BLOODLIPID("BloodLipidFour"),  //血脂四项

        TEST_FAT("DevFat"),  //脂肪仪
        TEST_ARTERIOSCLEROSIS("DevArteriosclerosis"),  //动脉硬化
        TEST_LUNG("DevLung");  //肺功能

        /**
         * Not final: setName changes this constant's wire name for every later request in the
         * process, because enum constants are shared.
         */
        private String name;

        SupplementaryTypeEnum(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
