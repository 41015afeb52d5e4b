/*
 * Talks to an online face service over HTTP with OkHttp. `init` reads the server address,
 * `initAccessTokenWithAkSk` trades a key and secret for a token that this singleton stores, and
 * `policeVerify` sends a Base64 photo with name and ID number under that stored token. Both
 * requests go through `post`, which runs the call in the background, parses the reply text with a
 * `Parser` and posts either the result or a `FaceException` to the listener. Calls must come in
 * the order `init`, token, then verify, because `baseUrl` and `accessToken` are only filled by the
 * first two.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.usercareapp.utils.AccessTokenParser;
import com.telvevio.usercareapp.utils.Parser;
import com.telvevio.usercareapp.view.workspace.faceplat.exception.FaceException;
import com.telvevio.usercareapp.view.workspace.faceplat.model.AccessToken;
import com.telvevio.usercareapp.view.workspace.faceplat.model.LivenessVsIdcardResult;
import com.telvevio.usercareapp.view.workspace.faceplat.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 在线人脸服务：取 access token，再用活体照片与姓名、身份证号做公安核验。
 * The service address is the "faceServerUrl" entry of the config properties. Results are delivered
 * on the main thread.
 */
public class APIService {
    /**
     * Both paths are appended to `baseUrl`, so the configured address must carry no trailing path
     * of its own.
     */
    private static final String TOKEN_PATH = "/oauth/2.0/token";
    private static final String VERIFY_PATH = "/rest/2.0/face/v3/person/verify";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily by the synchronized `getInstance`, so every caller shares one client, one
     * base URL and one token.
     */
    private static APIService instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper; each listener call is posted through it, so listeners may touch
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until `init` runs.
     */
    private String baseUrl;
    /**
     * Set only by a successful token request; `policeVerify` sends whatever value is here at call
     * time.
     */
    private String accessToken;

    private APIService() {
    }

    public static synchronized APIService getInstance() {
        if (instance == null) {
            instance = new APIService();
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so passing an Activity does not keep that Activity alive.
        baseUrl = ProperUtil.getProperties(context.getApplicationContext(), "config", "faceServerUrl");
    }

    /**
     * 用 API Key / Secret Key 取 token，成功后保存供核验使用。
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        // These go out as query parameters rather than a form body, because `post` appends
        // `getStringParams` to the URL, e.g.
        // `...?grant_type=client_credentials&client_id=<ak>&client_secret=<sk>`.
        final Map<String, String> form = new HashMap<>();
        form.put("grant_type", "client_credentials");
        form.put("client_id", ak);
        form.put("client_secret", sk);
        post(baseUrl + TOKEN_PATH, new RequestParams() {
            @Override
            public Map<String, File> getFileParams() {
                return Collections.emptyMap();
            }

            @Override
            public Map<String, String> getStringParams() {
                return form;
            }

            @Override
            public String getJsonParams() {
                return null;
            }
        }, new AccessTokenParser(), new OnResultListener<AccessToken>() {
            @Override
            public void onError(FaceException e) {
                listener.onError(e);
            }

            @Override
            public void onResult(AccessToken result) {
                accessToken = result.getAccessToken();
                listener.onResult(result);
            }
        });
    }

    /**
     * 公安验证：活体照片与身份证号、姓名比对，返回相似度分数。
     */
    public void policeVerify(String name, String idNo, String imgPath, OnResultListener<LivenessVsIdcardResult> listener) {
        // The request body is JSON, and the token request's `getJsonParams` returns null for the
        // same slot.
        final JSONObject json = new JSONObject();
        try {
            // Reads the whole photo into memory; `NO_WRAP` keeps the Base64 text free of line
            // breaks inside the JSON string.
            byte[] image = readFile(new File(imgPath));
            json.put("image", Base64.encodeToString(image, Base64.NO_WRAP));
            json.put("image_type", "BASE64");
            json.put("id_card_number", idNo);
            json.put("name", name);
            json.put("quality_control", "NORMAL");
            json.put("liveness_control", "NONE");
        } catch (IOException | JSONException e) {
            // A photo or JSON failure is reported right away on the caller's thread, not through
            // `handler`, and no request is sent.
            listener.onError(new FaceException(11001, "读取照片失败", e));
            return;
        }
        // This URL already holds a '?', so `post` would join any string parameters with '&'.
        post(baseUrl + VERIFY_PATH + "?access_token=" + accessToken, new RequestParams() {
            @Override
            public Map<String, File> getFileParams() {
                return Collections.emptyMap();
            }

            @Override
            public Map<String, String> getStringParams() {
                return Collections.emptyMap();
            }

            @Override
            public String getJsonParams() {
                return json.toString();
            }
        }, content -> {
            // A missing `error_code` reads as 0 through `optInt` and counts as success. Any
            // nonzero code becomes a `FaceException` carrying the server's `error_msg`. A missing
            // `result` object or `score` raises `JSONException`, which is rethrown as code 11000.
            try {
                JSONObject answer = new JSONObject(content);
                int errorCode = answer.optInt("error_code");
                if (errorCode != 0) {
                    throw new FaceException(errorCode, answer.optString("error_msg"));
                }
                LivenessVsIdcardResult result = new LivenessVsIdcardResult();
                result.setScore(answer.getJSONObject("result").getDouble("score"));
                return result;
            } catch (JSONException e) {
                throw new FaceException(11000, "Json parse error", e);
            }
        }, listener);
    }

    /**
     * Copies the file in 8 KB chunks until `read` reports end of stream, and closes the stream in
     * every case.
     */
    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private <T> void post(String url, RequestParams params, final Parser<T> parser, final OnResultListener<T> listener) {
        // String parameters go in the query, JSON parameters in the body.
        StringBuilder query = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
            // The first parameter gets '?' and later ones '&', unless the URL already contains
            // '?'. Keys and values are percent-encoded.
            query.append(query.indexOf("?") < 0 ? '?' : '&').append(android.net.Uri.encode(entry.getKey()))
                    .append('=').append(android.net.Uri.encode(entry.getValue()));
        }
        String json = params.getJsonParams();
        // A null JSON string becomes an empty body, so the token call is still sent as a POST.
        RequestBody body = RequestBody.create(JSON_TYPE, json == null ? "" : json);
        // `enqueue` runs the request and the callbacks below on OkHttp's threads, never the
        // caller's thread.
        client.newCall(new Request.Builder().url(query.toString()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures and body-read failures both carry code 283504.
                handler.post(() -> listener.onError(new FaceException(283504, "Network error", e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content;
                try {
                    // The HTTP status is not examined; only the body text reaches the parser, so
                    // errors must be recognised from its content.
                    content = response.body() != null ? response.body().string() : "";
                } catch (final IOException e) {
                    handler.post(() -> listener.onError(new FaceException(283504, "Network error", e)));
                    return;
                }
                try {
                    final T result = parser.parse(content);
                    handler.post(() -> listener.onResult(result));
                } catch (final FaceException e) {
                    handler.post(() -> listener.onError(e));
                }
            }
        });
    }
}
