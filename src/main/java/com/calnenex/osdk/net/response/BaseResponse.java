package com.calnenex.osdk.net.response;

import org.json.JSONObject;

/**
 * The server's answer: the HTTP status and, in the body, code (200 for success) with the
 * call's fields. A call that got no answer keeps status 0.
 */
public abstract class BaseResponse {
    private final ResponseParser parser;
    private int statusCode;
    /** The body's code; 0 without an answer. */
    public int codeValue;

    protected BaseResponse(ResponseParser parser) {
        this.parser = parser;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCode() {
        return String.valueOf(codeValue);
    }

    public boolean isSuccess() {
        return codeValue == 200;
    }

    public void parse(String text) {
        JSONObject body = parser.parse(text);
        codeValue = body.optInt("code");
        read(body);
    }

    /** Takes the call's own fields from the body. */
    protected void read(JSONObject body) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status=" + statusCode + ", code=" + codeValue + "}";
    }
}
