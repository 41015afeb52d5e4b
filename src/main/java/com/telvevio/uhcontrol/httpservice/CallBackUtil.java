/*
 * Turns OkHttp responses into typed results and hands every outcome to the main thread. The
 * network-thread caller reaches onSuccess or onError. onSuccess runs the subclass's
 * onParseResponse on that same thread, and any exception from parsing is sent to onError instead
 * of onResponse. onError, onSuccess and postProgress each post a Runnable to one Handler bound to
 * the main Looper, so onFailure, onResponse and onProgress run on the main thread. The three
 * nested subclasses read the body as text, decode it as a bitmap, or stream it into a file while
 * posting progress.
 */
package com.telvevio.uhcontrol.httpservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkhttpUtil 的回调：应答在网络线程里由 onParseResponse 转成 T，onResponse、onFailure 与
 * onProgress 在主线程里调用。
 */
public abstract class CallBackUtil<T> {

    /**
     * Shared by every callback instance. Runnables posted without delay run in posting order, so
     * progress posted during parsing always reaches the main thread before the onResponse posted
     * afterwards.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main thread for three cases: transport errors, non-2xx statuses reported by
     * OkhttpUtil, and exceptions thrown by onParseResponse.
     */
    public abstract void onFailure(Call call, Exception e);

    /**
     * Runs on the main thread with the parsed value. The value can be null when a subclass returns
     * null, for example when the body is missing or an image does not decode.
     */
    public abstract void onResponse(T response);

    /**
     * 在网络线程里把应答转成结果。
     */
    public abstract T onParseResponse(Call call, Response response) throws IOException;

    /**
     * 下载进度，progress 为 0~1。
     */
    public void onProgress(float progress, long total) {
    }

    /**
     * Called from the network thread. The call and the exception are captured and replayed as
     * onFailure on the main thread, so the caller does not wait for the UI.
     */
    void onError(final Call call, final Exception e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    /**
     * Parsing runs on the calling network thread, so blocking reads in onParseResponse stay off
     * the main thread. Only the finished result is posted.
     */
    void onSuccess(Call call, Response response) {
        final T result;
        try {
            result = onParseResponse(call, response);
        } catch (Exception e) {
            // The return stops onResponse from being posted after a parse failure. Each onSuccess
            // call therefore ends in exactly one of onFailure or onResponse.
            onError(call, e);
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    /**
     * CallBackFile calls this once per chunk written. Each call posts its own Runnable, so a large
     * download can queue many progress events.
     */
    void postProgress(final float progress, final long total) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onProgress(progress, total);
            }
        });
    }

    /**
     * 应答体按文本返回。
     */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        public String onParseResponse(Call call, Response response) throws IOException {
            // try-with-resources closes the body, which releases the connection. string() reads
            // the whole body into memory before returning.
            try (ResponseBody body = response.body()) {
                return body == null ? null : body.string();
            }
        }
    }

    /**
     * 应答体按图片返回，不是图片时为 null。
     */
    public abstract static class CallBackBitmap extends CallBackUtil<Bitmap> {
        @Override
        public Bitmap onParseResponse(Call call, Response response) throws IOException {
            try (ResponseBody body = response.body()) {
                if (body == null) {
                    return null;
                }
                // The whole body is buffered first. decodeByteArray returns null when the bytes
                // are not a decodable image, and that null reaches onResponse.
                byte[] bytes = body.bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
    }

    /**
     * 应答体存成 destFileDir 下的 destFileName，边写边报进度。
     */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final String mDestFileDir;
        private final String mDestFileName;

        /**
         * Both values are kept as given and are only used when parsing starts, so the directory is
         * not checked until a response arrives.
         */
        public CallBackFile(String destFileDir, String destFileName) {
            mDestFileDir = destFileDir;
            mDestFileName = destFileName;
        }

        @Override
        public File onParseResponse(Call call, Response response) throws IOException {
            // Creates the target directory, and any missing parents, before the file is opened.
            File dir = new File(mDestFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // FileOutputStream opens without append, so an existing file with this name is
            // overwritten from the start.
            File file = new File(dir, mDestFileName);
            try (ResponseBody body = response.body()) {
                // With no body, nothing is written and null is returned instead of the file.
                if (body == null) {
                    return null;
                }
                // contentLength is -1 when the length is unknown. The total > 0 check below then
                // suppresses all progress events.
                long total = body.contentLength();
                long written = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        if (total > 0) {
                            // Fraction written so far: for example, 4096 of 16384 bytes gives
                            // 0.25. The float factor avoids integer division, which would give 0
                            // until the last chunk.
                            postProgress(written * 1.0f / total, total);
                        }
                    }
                }
            }
            // Returned only after both streams are closed, so the file is complete when onResponse
            // receives it.
            return file;
        }
    }
}
