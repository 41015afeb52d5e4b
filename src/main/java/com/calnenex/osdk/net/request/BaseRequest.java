package com.calnenex.osdk.net.request;

import com.calnenex.osdk.net.http.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call to the SDK server: where it goes and the JSON it sends.
 */
public abstract class BaseRequest {

    /** The path under the server's base. */
    protected abstract String path();

    public String url(ServerUrls urls) {
        return urls.base == null ? null : urls.base + path();
    }

    public abstract JSONObject toJson() throws JSONException;
}
