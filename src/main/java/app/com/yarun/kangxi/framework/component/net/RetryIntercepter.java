/*
 * OkHttp interceptor that repeats the same request while it fails, up to maxRetry extra attempts.
 */
package app.com.yarun.kangxi.framework.component.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 重试拦截器：连接失败或应答不成功时最多再试 maxRetry 次
 */
public class RetryIntercepter implements Interceptor {

    /**
     * Extra attempts after the first: 1 means at most two calls, and 0 or less means no retry.
     */
    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retry = 0;
        while (true) {
            try {
                Response response = chain.proceed(request);
                // On the last attempt, an unsuccessful response is returned as is for the caller
                // to handle.
                if (response.isSuccessful() || retry >= maxRetry) {
                    return response;
                }
                // The unused response must be closed before proceeding again, or OkHttp refuses
                // the next call.
                response.close();
            } catch (IOException e) {
                // A cancelled call is not retried.
                if (retry >= maxRetry || chain.call().isCanceled()) {
                    throw e;
                }
            }
            retry++;
        }
    }
}
