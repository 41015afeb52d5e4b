/*
 * Posts this SDK's version with platform android to base + /sdk/version.
 */
package com.calnenex.osdk.net.request;

import com.calnenex.osdk.EcgOpenApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the server still takes this SDK version.
 */
public final class ValidateRequest extends BaseRequest {
    /**
     * This is read from EcgOpenApiHelper once, when the request is built.
     */
    public String sdkVersion = EcgOpenApiHelper.getOsdkVer();

    @Override
    protected String path() {
        return "/sdk/version";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("sdkVersion", sdkVersion).put("platform", "android");
    }
}
