/*
 * Fetches a paged list of diagnosis records. When the caller leaves fields blank, getDiagnoseList
 * fills them in before sending: the person id falls back to the logged-in user's id and the state
 * falls back to "state_04". The defaults are written into the caller's own InDiagnosisData object,
 * so they stay set on it after the call.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.in.InDiagnosisData;
import com.telvevio.uhcontrol.model.out.OutDiagnosisData;

/**
 * 问诊
 */

public class DiagnoseProxy extends BaseProxy {
    @SuppressLint("StaticFieldLeak")
    private static DiagnoseProxy mInstance;

    private DiagnoseProxy(Context context) {
        super(context);
    }

    public static DiagnoseProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DiagnoseProxy(context);
        }
        return mInstance;
    }

    public void getDiagnoseList(@NonNull InDiagnosisData inData, ResultPageListCallback<OutDiagnosisData> callback){
        if (checkLocalInfo(callback)){
            // TextUtils.isEmpty treats both null and "" as blank, so either one triggers the
            // default.
            if (TextUtils.isEmpty(inData.getPeopleId())){
                inData.setPeopleId(CSConfig.loginInfo.getId());
            }
            if (TextUtils.isEmpty(inData.getState())){
                inData.setState("state_04");
            }
            getPagedListResult("diagnosisList",
                    CSConfig.Url.getDiagnoseList, ContentType.JSON, inData, callback,
                    OutDiagnosisData.class);
        }
    }
}
