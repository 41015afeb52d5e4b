package com.calnenex.request;

/**
 * A server answer: the code of its JSON body ("code", or the HTTP status when the body has none)
 * and the body itself.
 */
public final class ApiResult {
    public int code;
    public String body;

    public ApiResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        return "[code=" + code + ", body=" + body + "]";
    }

    static ApiResult parse(int httpCode, String body) {
        int code = httpCode;
        try {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(body);
            if (json != null && json.containsKey("code")) {
                code = json.getIntValue("code");
            }
        } catch (RuntimeException e) {
            // not JSON: keep the HTTP status
        }
        return new ApiResult(code, body);
    }
}
