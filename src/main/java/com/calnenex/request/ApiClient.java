/*
 * Posts a RequestParams' map and file through the RequestExecutor and hands a non-null reply to
 * the ApiCall by setting its result and then calling onResult.
 */
package com.calnenex.request;

public final class ApiClient {

    public RequestExecutor client;
    public ApiClient(RequestExecutor client) {
    	this.client = client;
	}
    
    private void execute(String host, RequestParams params, ApiCall call) throws Exception {
        ApiResult response = client.post(host, params.getParams(), params.file);

        ApiCall resultCall = call;
        // A null reply, or a null call, means no result is delivered.
        if (null == response) {
            // nothing to deliver
        } else  if (null == resultCall) {
            response.toString();
        }else {
        	if (response != null) {
        		resultCall.result = response;
        		resultCall.onResult();
        	}
        }
    }
}
