package com.calnenex.request;

import com.calnenex.request.unicode.UnicodeEscaper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the ECG service: request(path, json) sends to baseUrl + path and returns the
 * answer with its \\uXXXX escapes turned back into text.
 */
public final class EcgDsp {
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    final String baseUrl;
    final OkHttpClient http = new OkHttpClient();

    public EcgDsp(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String request(String path, String json) throws IOException {
        Request request = new Request.Builder().url(baseUrl + path).post(RequestBody.create(JSON, json)).build();
        Response response = http.newCall(request).execute();
        try {
            String body = response.body() == null ? "" : response.body().string();
            return UnicodeEscaper.unescapeUnicode(body);
        } finally {
            response.close();
        }
    }
}
