package com.calnenex.osdk.network.response;

import com.calnenex.osdk.net.response.BaseResponse;
import com.calnenex.osdk.net.response.ResponseParser;

import org.json.JSONObject;

/**
 * The developer check's answer: code 200 with status "1" (record without login or upload) or "2"
 * (normal); 902 account frozen, 903 package mismatch, 904 passed.
 */
public final class SdkValidateResponse extends BaseResponse {
    public int code;
    public String status;

    public SdkValidateResponse(ResponseParser parser) {
        super(parser);
    }

    public int getHttpCode() {
        return getStatusCode();
    }

    @Override
    protected void read(JSONObject body) {
        code = codeValue;
        status = body.optString("status", "");
    }
}
