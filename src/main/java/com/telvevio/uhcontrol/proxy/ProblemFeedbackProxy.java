/*
 * Sends a user's problem report through the shared BaseProxy request helper. Once checkLocalInfo
 * passes, problemFeedback fills the sender fields of the caller's InProblemFeedback with the
 * logged-in id and a fixed software name. It then reports the reply's "success" value as a string
 * through the callback.
 */
package com.telvevio.uhcontrol.proxy;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.httpservice.ServiceApi.ContentType;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.in.InProblemFeedback;

public class ProblemFeedbackProxy extends BaseProxy {
    @SuppressLint("StaticFieldLeak")
    private static ProblemFeedbackProxy mInstance;

    private ProblemFeedbackProxy(Context context) {
        super(context);
    }

    /**
     * Lazy shared instance; only the first Context passed is kept.
     */
    public static ProblemFeedbackProxy getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ProblemFeedbackProxy(context);
        }
        return mInstance;
    }

    /**
     * 问题反馈
     *
     * @param inProblemFeedback 问题反馈需要上传的对象
     * @param callback    回调
     */
    public void problemFeedback(InProblemFeedback inProblemFeedback, final CSCallback.ResultStringCallback callback) {
        if (!checkLocalInfo(callback)) {
            return;
        }
        inProblemFeedback.setPersonId(CSConfig.loginInfo.getId());
        // The caller's object is changed in place, so any personId or softName set before is
        // overwritten.
        inProblemFeedback.setSoftName("UsercareApp");
        getStringResult("success", CSConfig.Url.problemFeedback, ContentType.JSON, inProblemFeedback, callback);
    }
}
