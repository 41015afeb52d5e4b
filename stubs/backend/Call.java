// Part of the back-end stand-in (see BackendServer): one request as a handler sees it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {

    private final HttpExchange exchange;
    private final byte[] body;
    private Object payload;
    private boolean decoded;
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public Map<String, String> query() {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public byte[] rawBody() {
        return body;
    }

    /** The decoded request: a JSONObject or JSONArray, or null when the body is empty. */
    public Object payload() {
        if (!decoded) {
            decoded = true;
            payload = decode();
        }
        return payload;
    }

    /** The decoded request as an object; empty when there is none. */
    public JSONObject json() {
        Object p = payload();
        return p instanceof JSONObject ? (JSONObject) p : new JSONObject();
    }

    /** The decoded request as an array; empty when there is none. */
    public JSONArray array() {
        Object p = payload();
        return p instanceof JSONArray ? (JSONArray) p : new JSONArray();
    }

    /** Uploaded file parts by field name (multipart calls). */
    public Map<String, byte[]> files() {
        payload();
        return files;
    }

    /** The people id carried by the call's token, or null without a valid token. */
    public String peopleId() {
        return null;
    }

    private Object decode() {
        if (body.length == 0) {
            return null;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return JSON.parse(text);
        }
        return null;
    }
}
