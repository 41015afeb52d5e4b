package com.calnenex.osdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the app's user (its open id) in, for the app given by key, secret and package.
 */
public final class LoginRequest extends BaseRequest {
    public String openId;
    public String appSecret;
    public String appKey;
    public String packageName;

    public void setParams(String openId, String appSecret, String appKey, String packageName) {
        this.openId = openId;
        this.appSecret = appSecret;
        this.appKey = appKey;
        this.packageName = packageName;
    }

    @Override
    protected String path() {
        return "/user/login";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("openId", openId).put("appSecret", appSecret).put("appKey", appKey)
                .put("packageName", packageName);
    }
}
