/*
 * Base for HTTP managers that turns the framework's raw network response into IHttpCallBack calls
 * and builds request headers. send wraps the caller's callback: a transport-level Succeed with
 * result code "1" goes to onSuccessful, any other result code goes to onFailure, and a non-Succeed
 * response code goes to onNetWorkError. Headers come from NetOptionWithToken (token headers, since
 * isNeedToken returns true here) and then get the device and app fields appended.
 */
package app.com.yarun.kangxi.business.net;

import android.content.Context;

import app.com.yarun.kangxi.business.utils.SysInfoUtil;
import app.com.yarun.kangxi.framework.component.net.INetCallBack;
import app.com.yarun.kangxi.framework.component.net.NameValuePair;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.component.net.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsHttpManager extends NetOptionWithToken {

    /**
     * 发起请求
     * @param obj
     * @param callBack
     */
    protected void send(final Object obj, final IHttpCallBack callBack) {
        
        // The obj argument is not sent anywhere here; it is handed back unchanged as the invoker
        // so the caller can tell which request a result belongs to.
        super.send(new INetCallBack() {

            @Override
            public void onResult(NetResponse response) {
                if(response.getResponseCode() == NetResponse.ResponseCode.Succeed) {
                    // Only the exact string "1" counts as business success; a null result code
                    // fails the equals check and goes to onFailure.
                    if ("1".equals(response.getResultCode())) {
                        callBack.onSuccessful(obj,response.getObj());
                    } else {
                        callBack.onFailure(obj,response.getResultCode(), response.getResultDesc());
                    }
                } else {
                	callBack.onNetWorkError(response.getResponseCode());
                }
            }
        });
    }
    

    protected abstract Context getContext();

    @Override
    protected boolean isNeedToken() {
        return true;
    }

    @Override
    protected List<NameValuePair> getRequestProperties() {
        // The parent returns the token header list, or null if a subclass makes isNeedToken return
        // false; the common fields are then appended to that list.
        List<NameValuePair> headerProperties = super.getRequestProperties();
        headerProperties = getRequestHeadCommonProperties(headerProperties);
        return headerProperties;
    }

    /**
     * 添加公共RequestHead信息
     * @param headerProperties
     * @return
     */
    public static List<NameValuePair> getRequestHeadCommonProperties(List<NameValuePair> headerProperties) {
        // Adds to and returns the same list it was given, and creates a new one only when null is
        // passed.
        if (headerProperties == null) {
            headerProperties = new ArrayList<>();
        }

        headerProperties.add(new BasicNameValuePair("IMEI", SysInfoUtil.APP_UNIQUE_ID));
        headerProperties.add(new BasicNameValuePair("mobileType", "Android"));
        headerProperties.add(new BasicNameValuePair("mobileName", SysInfoUtil.getModel()));
        headerProperties.add(new BasicNameValuePair("mobileVersion", SysInfoUtil.getOsRelease()));
        headerProperties.add(new BasicNameValuePair("appVersion", SysInfoUtil.APP_VERSION));
        return headerProperties;
    }

}
