/*
 * Posts a request's JSON to its URL and fills in the response: the HTTP status first, then the
 * body read as UTF-8 text. A failure before an answer throws IOException and leaves the response's
 * status at 0.
 */
package com.calnenex.osdk.net.http;

import com.calnenex.osdk.net.request.BaseRequest;
import com.calnenex.osdk.net.response.BaseResponse;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request to the SDK server as a JSON POST and hands the answer to the response: its HTTP
 * status, then its body.
 */
public final class HttpClient {
    private final ServerUrls urls;

    public HttpClient(ServerUrls urls) {
        this.urls = urls;
    }

    public void execute(BaseRequest request, BaseResponse response) throws IOException {
        String url = request.url(urls);
        if (url == null) {
            // A request without a URL fails before any connection is opened.
            throw new IOException("no SDK server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body;
            try {
                body = request.toJson().toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            // Setting the length up front sends it as Content-Length and streams the body without
            // buffering it again.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            response.setStatusCode(status);
            // HttpURLConnection throws from getInputStream on error statuses, so those are read
            // from the error stream, which can be null when there is no body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at the end of the stream.
                    while ((n = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                    response.parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
