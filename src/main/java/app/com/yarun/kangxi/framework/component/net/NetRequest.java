/*
 * Immutable holder for one request's URL, method, body and header list; NetOption.send builds it
 * and its request builder reads it.
 */
package app.com.yarun.kangxi.framework.component.net;

import java.util.List;

/**
 * 一次网络请求：地址、方式、请求体和请求头
 */
public class NetRequest {

    public enum RequestMethod {
        GET, POST
    }

    private final String url;
    private final RequestMethod requestMethod;
    private final String body;
    private final List<NameValuePair> requestProperties;

    public NetRequest(String url, RequestMethod requestMethod, String body, List<NameValuePair> requestProperties) {
        this.url = url;
        // A null method defaults to GET.
        this.requestMethod = requestMethod == null ? RequestMethod.GET : requestMethod;
        this.body = body;
        // The list is kept as passed, not copied; a null list means no headers.
        this.requestProperties = requestProperties;
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public String getBody() {
        return body;
    }

    public List<NameValuePair> getRequestProperties() {
        return requestProperties;
    }
}
