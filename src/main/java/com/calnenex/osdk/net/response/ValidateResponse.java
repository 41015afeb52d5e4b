package com.calnenex.osdk.net.response;

/**
 * Success means the server still takes this SDK version.
 */
public final class ValidateResponse extends BaseResponse {
    public ValidateResponse(ResponseParser parser) {
        super(parser);
    }
}
