/*
 * Registration's answer carries only the status and the body's code.
 */
package com.calnenex.osdk.net.response;

public final class RegisterResponse extends BaseResponse {
    public RegisterResponse(ResponseParser parser) {
        super(parser);
    }
}
