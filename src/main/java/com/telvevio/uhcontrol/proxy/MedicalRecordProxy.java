/*
 * Saves and pages through medical records through BaseProxy helpers, and each request method
 * returns early when checkLocalInfo fails. Saving forwards the caller's record together with a
 * group id map. The paged lookup builds its own InMedicalRecord and sends it as JSON.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InMedicalRecord;
import com.telvevio.uhcontrol.model.out.OutMedicalRecord;

import java.util.Map;

public class MedicalRecordProxy extends BaseProxy{

    @SuppressLint("StaticFieldLeak")
    private static MedicalRecordProxy mInstance;

    private MedicalRecordProxy(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first use only, so later calls return it and ignore their context
     * argument.
     */
    public static MedicalRecordProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MedicalRecordProxy(context);
        }
        return mInstance;
    }

    public void saveMedicalRecord(InMedicalRecord inMedicalRecord, Map<String, String> groupId, CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            // This is the only call in this file that sends FORM_DATA and forwards the groupId map as
            // an extra argument. inMedicalRecord is sent unchanged.
            getStringResult("success", CSConfig.Url.saveMedicalRecord, ContentType.FORM_DATA, inMedicalRecord, callback, groupId);
        }
    }

    /**
     * 获取用户医嘱列表
     * @param peopleId  用户id
     * @param currentPage       当前页
     * @param showCount         显示数量
     * @param callback          返回结果
     */
    public void getMedicalRecordByPeopleId(String peopleId, int currentPage, int showCount,
                                           ResultPageListCallback<OutMedicalRecord> callback) {
        if (checkLocalInfo(callback)) {
            InMedicalRecord inMedicalRecord = new InMedicalRecord();
            // peopleId is sent as given with no fallback to the logged-in id, so null reaches the
            // request unchanged.
            inMedicalRecord.setPeopleId(peopleId);
            // currentPage and showCount are primitive ints here and cannot be null, unlike the
            // Integer paging arguments of MachineProxy.getRoutineUrineList.
            inMedicalRecord.setCurrentPage(currentPage);
            inMedicalRecord.setShowCount(showCount);
            getPagedListResult("medicalRecordList", CSConfig.Url.getMedicalRecordByPeopleId, ContentType.JSON, inMedicalRecord, callback, OutMedicalRecord.class);
        }
    }
}
