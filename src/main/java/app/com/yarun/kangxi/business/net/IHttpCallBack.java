/*
 * Receiver for a request's three outcomes: business success, business failure, or transport error.
 */
package app.com.yarun.kangxi.business.net;

import app.com.yarun.kangxi.framework.component.net.NetResponse;

public interface IHttpCallBack {
	
	public void onSuccessful(Object invoker, Object res);

	public void onFailure(Object invoker, String code, String msg);
	
	public void onNetWorkError(NetResponse.ResponseCode responseCode);
	
}
