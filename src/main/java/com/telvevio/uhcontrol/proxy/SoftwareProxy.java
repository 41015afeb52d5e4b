/*
 * Checks the server for the newest app release and downloads a release file to external storage.
 * getNewSoftware checks only the network, not checkLocalInfo, so it can run without the local
 * check the other proxies use. installNewSoft streams the file through OkhttpUtil and reports
 * start, progress, failure and the finished File to the caller's DownloadSoftCallback.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.CSError;
import com.telvevio.uhcontrol.httpservice.CallBackUtil;
import com.telvevio.uhcontrol.httpservice.OkhttpUtil;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.in.InSoftwareInfo;
import com.telvevio.uhcontrol.model.out.OutSoftInfo;

import java.io.File;

import okhttp3.Call;

/**
 * description：软件升级更新
 */

public class SoftwareProxy extends BaseProxy {

    @SuppressLint("StaticFieldLeak")
    private static SoftwareProxy mInstance;

    private SoftwareProxy(Context context) {
        super(context);
    }

    /**
     * Creates the shared instance on the first call only; later calls ignore the context they
     * pass.
     */
    public static SoftwareProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SoftwareProxy(context);
        }
        return mInstance;
    }

    /**
     * 获取最新版本的app
     *
     * @param resultCallback
     */
    public void getNewSoftware(final ResultBeanCallback<OutSoftInfo> resultCallback) {
        if (mNetworkHelper.checkNetwork()) {
            InSoftwareInfo inSoftwareInfo = new InSoftwareInfo();
            // The software name sent is a fixed string, and getBeanResult gets false as an extra
            // first argument, as in the other network-only methods.
            inSoftwareInfo.setSoftName("UsercareApp");
            getBeanResult(false, "peopleSoft", CSConfig.Url.getSoftwareVersionNew, ContentType.JSON, inSoftwareInfo, resultCallback, OutSoftInfo.class);
        } else {
            // With no network the callback fails at once, with ERROR_HTTP_NO_CONNECT, a fixed
            // message and 0.
            resultCallback.onFail(CSError.ERROR_HTTP_NO_CONNECT, "\u65e0\u7f51\u7edc\u8fde\u63a5", 0);
        }
    }

    /**
     * 安装新版本App
     * @param url
     * @param resultCallback
     */
    public void installNewSoft(String url, final CSCallback.DownloadSoftCallback resultCallback) {
        // Files are saved under a "download" folder in external storage.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "download";
        // The file name is the text after the last "/": "a/b/app.apk" gives "app.apk". A url with
        // no "/" gives -1 + 1 = 0, so the whole url becomes the name.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // onDownloadStart fires synchronously, before the request begins, so the caller can show
        // progress UI first.
        resultCallback.onDownloadStart();
        OkhttpUtil.okHttpDownloadFile(url, new CallBackUtil.CallBackFile(filePath, fileName) {
            @Override
            public void onFailure(Call call, Exception e) {
                resultCallback.onDownloadFail();
            }

            @Override
            public void onProgress(float progress, long total) {
                // The float progress is truncated, not rounded, so 42.7 is reported as 42.
                resultCallback.onDownloadProgress((int)progress);
            }

            @Override
            public void onResponse(File response) {
                // The downloaded File is only handed to the callback; nothing here installs it.
                resultCallback.onDownloadSuccess(response);
            }
        });
    }
}
