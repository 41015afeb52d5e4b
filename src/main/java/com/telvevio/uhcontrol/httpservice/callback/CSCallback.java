/*
 * Groups callback interfaces for asynchronous results. Most extend RequestFailCallBack, so one
 * onFail covers their failures, while LoginCallback and DownloadSoftCallback declare their own
 * failure methods. DownloadSoftCallback also reports start and integer progress and hands over a
 * File on success.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import android.support.annotation.NonNull;

import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.UserInfo;

import java.io.File;

public interface CSCallback {
    interface LoginCallback {
        void onLoginSuccess(String token, String applyState);

        void onLoginFail(int errCode, String description);
    }

    interface NewLoginCallback extends RequestFailCallBack {
        void onLoginSuccess(@NonNull UserInfo userInfo);
    }

    interface LoginWXCallback extends RequestFailCallBack {
        void onUnbound(String openId);

        void onLoginWXSuccess(Login login, UserInfo userInfo);
    }

    interface DownloadSoftCallback {
        void onDownloadStart();

        void onDownloadSuccess(File file);

        void onDownloadFail();

        void onDownloadProgress(int progress);
    }

    interface ResultBooleanCallback extends RequestFailCallBack {
        void onResultBooleanSuccess(Boolean bResult);
    }

    interface ResultStringCallback extends RequestFailCallBack {
        void onResultStringSuccess(@NonNull String ret);
    }
}
