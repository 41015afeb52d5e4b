/*
 * Builds a multipart form from the parameters in their map order, plus an optional file. It posts
 * the form and turns the status and body into an ApiResult, whose code prefers the body's code
 * over the HTTP status.
 */
package com.calnenex.request;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts form fields, and a file when given, to a host as multipart form data and reads the answer
 * into an ApiResult.
 */
public final class RequestExecutor {
    final OkHttpClient http = new OkHttpClient();

    public ApiResult post(String host, LinkedHashMap params, File file) throws IOException {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Keys and values go through String.valueOf, so a null value is sent as the text null.
            form.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        if (file != null) {
            form.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        if (params.isEmpty() && file == null) {
            // OkHttp will not build a multipart body with no parts, so an empty call gets one
            // blank part.
            form.addFormDataPart("", "");
        }
        Request request = new Request.Builder().url(host).post(form.build()).build();
        Response response = http.newCall(request).execute();
        try {
            String body = response.body() == null ? "" : response.body().string();
            return ApiResult.parse(response.code(), body);
        } finally {
            // Closing in finally frees the connection even when reading fails.
            response.close();
        }
    }
}
