/*
 * The login answer adds the user's id and name from the body, each an empty string when the body
 * lacks it.
 */
package com.calnenex.osdk.net.response;

import org.json.JSONObject;

public final class LoginResponse extends BaseResponse {
    public String userId;
    public String userName;

    public LoginResponse(ResponseParser parser) {
        super(parser);
    }

    @Override
    protected void read(JSONObject body) {
        userId = body.optString("userId", "");
        userName = body.optString("userName", "");
    }
}
