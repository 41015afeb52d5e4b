/*
 * Builds OkHttp requests and runs them asynchronously on one shared client, handing each outcome
 * to a CallBackUtil. The public methods assemble a JSON POST, a multipart form POST with file
 * parts, or a GET for downloading, add any headers through addHeaders, and pass the request to
 * enqueue. enqueue maps OkHttp's two callbacks onto CallBackUtil: transport errors and non-2xx
 * statuses go to onError, and successful responses go to onSuccess, which hands the body to
 * onParseResponse. A null callback still sends the request, but its response is closed unread.
 */
package com.telvevio.uhcontrol.httpservice;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：JSON 体的 POST、带文件的 multipart POST、GET 下载，全部异步，结果交给 CallBackUtil。
 * HTTP 状态不是 2xx 时按失败回调。
 */
public class OkhttpUtil {

    /**
     * Parsed once and used as the content type of every JSON body.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all requests, so the connection pool and dispatcher threads are shared. The
     * limits are 15 s to connect and 30 s for each read or write.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void okHttpPostJson(String url, String json, Map<String, String> headerMap, CallBackUtil callBack) {
        // A null json becomes an empty string, so the request is still sent as a POST with a
        // zero-length body.
        RequestBody body = RequestBody.create(JSON_TYPE, json == null ? "" : json);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        addHeaders(builder, headerMap);
        enqueue(builder.build(), callBack);
    }

    public static void okHttpUploadMapFile(String url, Map<String, File> fileMap, String fileType,
                                           Map<String, String> paramsMap, Map<String, String> headerMap,
                                           CallBackUtil callBack) {
        // FORM makes the body multipart/form-data. Text fields are added before file parts, so
        // they come first in the body.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                File file = entry.getValue();
                // Each file part uses the map key as the field name and the file's own name as the
                // filename, and every file shares the one fileType. The file is read when the
                // request body is written, not here.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(fileType), file));
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(multipart.build());
        addHeaders(builder, headerMap);
        enqueue(builder.build(), callBack);
    }

    /**
     * Only a CallBackFile is accepted, so a download is always streamed to disk with progress
     * reporting. No headers are added to this request.
     */
    public static void okHttpDownloadFile(String url, CallBackUtil.CallBackFile callBack) {
        enqueue(new Request.Builder().url(url).get().build(), callBack);
    }

    /**
     * addHeader appends rather than replaces. A null value is sent as an empty string instead of
     * being skipped.
     */
    private static void addHeaders(Request.Builder builder, Map<String, String> headerMap) {
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
    }

    /**
     * The anonymous Callback runs on an OkHttp dispatcher thread. CallBackUtil then moves the
     * user-visible callbacks to the main thread.
     */
    private static void enqueue(Request request, final CallBackUtil callBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // With no callback, the response is closed at once so its connection is released.
                if (callBack == null) {
                    response.close();
                } else if (!response.isSuccessful()) {
                    response.close();
                    callBack.onError(call, new IOException("HTTP " + response.code()));
                } else {
                    // The open response passes to onSuccess. The subclasses shown close its body
                    // with try-with-resources.
                    callBack.onSuccess(call, response);
                }
            }
        });
    }
}
