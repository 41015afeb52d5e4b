/*
 * Base for one server request: send forwards a path and JSON body to the EcgDsp client and returns
 * its string reply, while a subclass's onResult reacts once result holds an ApiResult. getCode and
 * toString read result and fall back to 0 and "[Result null]" until one is set.
 */
package com.calnenex.request;

import com.calnenex.request.unicode.JsonUnescaper;

public abstract class ApiCall {

    private EcgDsp client;
    public ApiResult result;
	
	public ApiCall(EcgDsp client) {
        this.client = client;
    }
	
	private void applyResult(ApiResult r) throws Exception {
        // A null result is ignored, leaving any earlier result in place and skipping onResult.
        if (null != r) {
            this.result = r;
            onResult();
        }
    }

    private static boolean unescape(String source) {
        return JsonUnescaper.isEscaped(source);
    }
	
	public final String send(String path, String json) throws Exception {
        return client.request(path, json);
    }

	public abstract boolean checkResponse();
	public abstract void onResult();

    public int getCode() {
        return null == result ? 0 : result.code;
    }

    private boolean isSuccess() {
        // True only when a result is present and its code is exactly 200.
        return !(null == result || result.code != 200);
    }

    private ApiResult getResult() {
        return result;
    }
	
	private String describeResult() {
        return null == result ? "[Result null]" : result.toString();
    }
	
	@Override
    public String toString() {
        String name = getClass().getSimpleName();
        return "[ " + new StringBuilder().append(name).append("::").toString() + describeResult() + " ]";
    }
}
