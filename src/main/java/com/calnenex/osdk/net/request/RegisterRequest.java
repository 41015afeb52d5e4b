/*
 * Carries the user's and the app's details to base + /user/register as one flat JSON object whose
 * keys match the field names.
 */
package com.calnenex.osdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the app's user with the SDK server.
 */
public final class RegisterRequest extends BaseRequest {
    public String userName;
    public String openId;
    public String appSecret;
    public String appName;
    public String appKey;
    public String vendorId;
    public String phone;
    public String realName;
    public String packageName;
    public String address;
    public String age;
    public String cid;
    public String sex;
    public String email;
    public String medicalHistory;

    @Override
    protected String path() {
        return "/user/register";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // org.json's put drops a key whose value is null, so fields left unset are sent absent,
        // not as null; age travels as text.
        return new JSONObject().put("userName", userName).put("openId", openId).put("appSecret", appSecret)
                .put("appName", appName).put("appKey", appKey).put("vendorId", vendorId).put("phone", phone)
                .put("realName", realName).put("packageName", packageName).put("address", address)
                .put("age", age).put("cid", cid).put("sex", sex).put("email", email)
                .put("medicalHistory", medicalHistory);
    }

    @Override
    public String toString() {
        // Only the open id and names appear here, so appSecret and the contact fields stay out of
        // this text.
        return "RegisterRequest{openId=" + openId + ", userName=" + userName + ", realName=" + realName + "}";
    }
}
