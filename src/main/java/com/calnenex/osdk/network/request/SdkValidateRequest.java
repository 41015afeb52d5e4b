package com.calnenex.osdk.network.request;

import com.calnenex.osdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The developer check before a recording: is this app (key, secret, package) allowed to record
 * with this device.
 */
public final class SdkValidateRequest extends BaseRequest {
    public String packageName = "";
    public String appSecret = "";
    public String appKey = "";
    public String deviceSerial = "";

    @Override
    protected String path() {
        return "/sdk/validate";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("packageName", packageName).put("appSecret", appSecret).put("appKey", appKey)
                .put("deviceSerial", deviceSerial);
    }
}
