/*
 * Callback that receives the NetResponse produced by NetOption.send for a request.
 */
package app.com.yarun.kangxi.framework.component.net;

/**
 * 网络请求结果回调
 */
public interface INetCallBack {

    /**
     * Runs on an OkHttp worker thread, or on the caller's own thread when the URL can't be built.
     */
    void onResult(NetResponse response);
}
