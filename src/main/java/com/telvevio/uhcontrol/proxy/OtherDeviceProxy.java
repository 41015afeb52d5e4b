/*
 * Saves device records and looks them up by device id or person id, sending JSON requests through
 * BaseProxy after checkLocalInfo passes. Before sending, it fills missing ids on caller-supplied
 * requests: hospitalId from the user LoginProxy returns and peopleId from CSConfig.loginInfo. One
 * shared instance comes from getInstance.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;

public class OtherDeviceProxy extends BaseProxy{


    @SuppressLint("StaticFieldLeak")
    private static OtherDeviceProxy mInstance;

    private OtherDeviceProxy(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first use only, so later calls return it and ignore their context
     * argument.
     */
    public static OtherDeviceProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OtherDeviceProxy(context);
        }
        return mInstance;
    }

    /**
     * 保存设备信息
     */
    public void addDeviceInfo(InOtherDeviceInfo inOtherDeviceInfo, CSCallback.ResultStringCallback callback) {
        if (checkLocalInfo(callback)) {
            // An empty hospitalId is filled from the user LoginProxy returns for mContext. If that
            // user is null, the request goes out with its hospitalId still empty.
            if (TextUtils.isEmpty(inOtherDeviceInfo.getHospitalId())) {
                OutPeopleInfo loginUser = LoginProxy.getInstance(mContext).getLoginUser();
                if (loginUser != null) {
                    inOtherDeviceInfo.setHospitalId(loginUser.getHospitalId());
                }
            }
            getStringResult("success", CSConfig.Url.addDeviceInfo, ContentType.JSON, inOtherDeviceInfo, callback);
        }
    }

    /**
     * 根据设备ID查询设备信息
     */
    public void getDeviceInfoByDeviceId(String deviceId, ResultBeanCallback<OutOtherDeviceInfo> callback) {
        if (checkLocalInfo(callback)) {
            InOtherDeviceInfo req = new InOtherDeviceInfo();
            // The deviceId goes into the request's id field, and nothing else is set on this new
            // request.
            req.setId(deviceId);
            getBeanResult("OtherDeviceInfo", CSConfig.Url.getDeviceInfoByDeviceId, ContentType.JSON, req, callback,
                    OutOtherDeviceInfo.class);
        }
    }

    /**
     * 根据用户ID查询设备信息
     */
    public void getDeviceInfoByPeopleId(InOtherDeviceInfo inOtherDeviceInfo,
                                        ResultBeanCallback<OutOtherDeviceInfo> callback) {
        if (checkLocalInfo(callback)) {
            // CSConfig.loginInfo is read only when peopleId is null or empty, so a caller that
            // sets peopleId does not depend on it; the caller's object is changed in place.
            if (TextUtils.isEmpty(inOtherDeviceInfo.getPeopleId())) {
                inOtherDeviceInfo.setPeopleId(CSConfig.loginInfo.getId());
            }
            getBeanResult("OtherDeviceInfo", CSConfig.Url.getDeviceInfoByPeopleId, ContentType.JSON, inOtherDeviceInfo, callback,
                    OutOtherDeviceInfo.class);
        }
    }
}
