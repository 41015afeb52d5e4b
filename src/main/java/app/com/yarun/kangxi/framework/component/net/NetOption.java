/*
 * Base for each server request. A subclass provides the URL, method, body, headers and a response
 * parser. send turns them into a NetRequest, rewrites the host through resolveUrl, builds an
 * OkHttp request and enqueues it on one shared client. Each outcome handled here reaches the
 * callback as a NetResponse whose ResponseCode tells transport failure, HTTP error, parse error or
 * success; on success, handleResponse fills obj. The client and the configured server URL are
 * static and created lazily under synchronization.
 */
package app.com.yarun.kangxi.framework.component.net;

import android.content.Context;

import com.telvevio.uhcontrol.util.ProperUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.com.yarun.kangxi.framework.utils.LogUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络操作基类：子类给出地址、方式、请求体、请求头和应答解析，send 异步发出请求，
 * 在后台线程回调 INetCallBack。
 * <p>
 * 模块服务器地址是设置项：assets/config.properties 的 kangxiServerUrl。代码里写的各主机地址
 * (https://主机/s/…) 发送前都换成这个地址，指向本机的服务。
 */
public abstract class NetOption {

    private static final String TAG = "NetOption";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final String SERVER_URL_KEY = "kangxiServerUrl";

    /**
     * Shared by every request, so connections and the retry interceptor are reused; it is built on
     * first use.
     */
    private static OkHttpClient sClient;

    /**
     * Cached after the first non-null read of the setting.
     */
    private static String sServerUrl;

    protected abstract String getUrl();

    protected abstract String getBody();

    protected abstract NetRequest.RequestMethod getRequestMethod();

    protected abstract List<NameValuePair> getRequestProperties();

    /**
     * 解析服务器应答，结果放入 NetResponse.obj
     */
    protected abstract Object handleResponse(NetResponse response);

    protected abstract Context getContext();

    protected void send(final INetCallBack callBack) {
        // The URL is rewritten before the request is built, so subclasses can keep their
        // hard-coded host addresses.
        NetRequest netRequest = new NetRequest(resolveUrl(getContext(), getUrl()), getRequestMethod(), getBody(), getRequestProperties());
        Request request;
        try {
            request = buildRequest(netRequest);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "bad url: " + netRequest.getUrl());
            NetResponse response = new NetResponse();
            response.setResponseCode(NetResponse.ResponseCode.NetworkError);
            callBack.onResult(response);
            return;
        }
        LogUtil.d(TAG, netRequest.getRequestMethod() + " " + netRequest.getUrl());
        // enqueue returns at once, and the callbacks below run on OkHttp worker threads, so a
        // callback that touches views must switch to the main thread.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(TAG, "request failed: " + e);
                NetResponse response = new NetResponse();
                // A timeout that remains after the interceptor's retry maps to Timeout; any other
                // I/O failure maps to NetworkError.
                response.setResponseCode(e instanceof SocketTimeoutException
                        ? NetResponse.ResponseCode.Timeout : NetResponse.ResponseCode.NetworkError);
                callBack.onResult(response);
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                NetResponse response = new NetResponse();
                // The body is read fully into a string before closing, because it can't be read
                // after close.
                String text = httpResponse.body() == null ? "" : httpResponse.body().string();
                httpResponse.close();
                if (!httpResponse.isSuccessful()) {
                    // The status is still non-2xx after the retry; data and obj stay null.
                    response.setResponseCode(NetResponse.ResponseCode.ServerError);
                    callBack.onResult(response);
                    return;
                }
                try {
                    // Success here only means the body is a JSON object; the server's own code,
                    // such as "1", is left for the caller to check.
                    JSONObject json = new JSONObject(text);
                    response.setResponseCode(NetResponse.ResponseCode.Succeed);
                    // optString with a null fallback leaves the field null when the key is absent.
                    response.setResultCode(json.optString("code", null));
                    response.setResultDesc(json.optString("message", null));
                    response.setData(text);
                    // Data and codes are set first so that handleResponse can read them from the
                    // response it is passed.
                    response.setObj(handleResponse(response));
                } catch (JSONException e) {
                    LogUtil.e(TAG, e);
                    // This case also covers an empty body or a JSON array, both of which
                    // JSONObject rejects.
                    response.setResponseCode(NetResponse.ResponseCode.ParseError);
                }
                callBack.onResult(response);
            }
        });
    }

    private static Request buildRequest(NetRequest netRequest) {
        Request.Builder builder = new Request.Builder().url(netRequest.getUrl());
        if (netRequest.getRequestProperties() != null) {
            for (NameValuePair pair : netRequest.getRequestProperties()) {
                // Pairs with a null name or value are skipped rather than sent.
                if (pair != null && pair.getName() != null && pair.getValue() != null) {
                    builder.addHeader(pair.getName(), pair.getValue());
                }
            }
        }
        if (netRequest.getRequestMethod() == NetRequest.RequestMethod.POST) {
            // POST always carries a JSON content type; a null body becomes an empty one.
            String body = netRequest.getBody() == null ? "" : netRequest.getBody();
            builder.post(RequestBody.create(JSON_TYPE, body));
        } else {
            // Any method other than POST is sent as GET.
            builder.get();
        }
        return builder.build();
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            // Allows 15 s to connect and 30 s to read, with one extra attempt through
            // RetryIntercepter, so each call makes at most two tries.
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new RetryIntercepter(1))
                    .build();
        }
        return sClient;
    }

    /**
     * 把 https://主机/s/ 开头的地址换成设置里的模块服务器地址；没有设置或地址不是这种形式时原样返回。
     */
    public static String resolveUrl(Context context, String url) {
        String serverUrl = serverUrl(context);
        if (url == null || serverUrl == null) {
            return url;
        }
        // Matches the http or https scheme, the host and "/s/" at the start of the URL and
        // replaces them with the setting plus a trailing slash, keeping the rest of the path.
        // quoteReplacement stops a "$" or "\" in the setting from being read as a group reference.
        return url.replaceFirst("^https?://[^/]+/s/", java.util.regex.Matcher.quoteReplacement(serverUrl.endsWith("/") ? serverUrl : serverUrl + "/"));
    }

    private static synchronized String serverUrl(Context context) {
        // A null result is not cached, so the setting is read again on the next call.
        if (sServerUrl == null && context != null) {
            sServerUrl = ProperUtil.getProperties(context, "config", SERVER_URL_KEY);
        }
        return sServerUrl;
    }
}
