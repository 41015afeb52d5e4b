/*
 * Fetches the remote diagnosis record of the logged-in user and parses it into OutRemoteDiagnosis
 * for the caller's callback. The request is sent only after checkLocalInfo passes, and the caller
 * cannot pick another person.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InRemoteDiagnosis;
import com.telvevio.uhcontrol.model.out.OutRemoteDiagnosis;

public class RemoteDiagnosisProxy extends BaseProxy {
    @SuppressLint("StaticFieldLeak")
    private static RemoteDiagnosisProxy mInstance;

    private RemoteDiagnosisProxy(Context context) {
        super(context);
    }

    /**
     * Lazy shared instance; only the first Context passed is kept.
     */
    public static RemoteDiagnosisProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RemoteDiagnosisProxy(context);
        }
        return mInstance;
    }

    /**
     * 查看远程诊断记录
     * @param callback      回调
     */
    public void selectDiagnosis(final ResultBeanCallback<OutRemoteDiagnosis> callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }

        InRemoteDiagnosis in = new InRemoteDiagnosis();
        // The person is always the logged-in user, and the reply is read under the
        // "remoteDiagnosis" key.
        in.setPeopleId(CSConfig.loginInfo.getId());

        getBeanResult("remoteDiagnosis", CSConfig.Url.selectDiagnosis, ContentType.JSON, in, callback, OutRemoteDiagnosis.class);
    }

}
