/*
 * Fetches download descriptions for courses, prescriptions and normal prescriptions over HTTP and
 * drives one shared NewDownloadManager. Every outcome is reported as a numeric message through
 * sendMessage or sendEmptyMessage, not through return values. init must run first, because it
 * creates the manager that initDownloadInfo, getTotalSize, startDownLoad and stopDownLoad use.
 * Progress, completion and errors from the manager come back through the listener that init
 * registers. Server failures send a failure message with the error code, then one extra message
 * for codes 2008 or 2009. Network errors send a separate message carrying the response code.
 */
package app.com.yarun.kangxi.business.logic.courses.download;

import android.content.Context;

import app.com.yarun.kangxi.business.manager.NewDownloadManager;
import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.model.courses.practice.req.DownloadReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.NormalPrescriptionReqBody;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.courses.HealthCareHttpManager;
import app.com.yarun.kangxi.business.net.courses.PracticeHttpManager;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.logic.LogicImp;

public class DownloadLogic extends LogicImp implements IDownloadLogic {
    /**
     * Assigned only in init, so calling any download-control method before init throws a
     * NullPointerException.
     */
    private NewDownloadManager mDownloadManager;

    @Override
    public void init(Context context) {
        super.init(context);
        // The anonymous listener turns each manager callback into a message, so screens see
        // download state only through the message codes below.
        mDownloadManager = new NewDownloadManager(getContext(), new NewDownloadManager.DownloadListener() {
            @Override
            public void update(long size, long totalSize, boolean isFinish) {
                // isFinish picks between one completion message with no payload and a progress
                // message carrying size; totalSize is never forwarded, so a receiver needs
                // getTotalSize to work out a fraction.
                if (isFinish) {
                    //下载完成
                    sendEmptyMessage(50001038);
                } else {
                    //进度反馈
                    sendMessage(50001037, size);
                }
            }

            @Override
            public void error(int type) {
                // The error type is dropped, so every manager error produces the same empty
                // message.
                sendEmptyMessage(50001039);
            }
        });
    }


    @Override
    public void getCourseDownloadInfo(DownloadReqBody reqBody, boolean isExercise) {
        // isExercise only picks the HTTP manager, PracticeHttpManager when true and
        // HealthCareHttpManager otherwise; both callbacks send identical messages, so a listener
        // cannot tell the two sources apart.
        if (isExercise) {
            new PracticeHttpManager(getContext()).getCourseDownloadInfo(null, reqBody, new IHttpCallBack() {
                @Override
                public void onSuccessful(Object request, Object response) {
                    sendMessage(50001019, response);
                }

                @Override
                public void onFailure(Object request, String errorCode, String message) {
                    sendMessage(50001020, errorCode);
                    // The generic failure message goes out before the code-specific one, so for
                    // 2008 or 2009 a listener gets both. Putting the constant on the left of
                    // equals makes a null errorCode simply fall through.
                    if ("2008".equals(errorCode)) {
                        sendEmptyMessage(10001002);
                    } else if ("2009".equals(errorCode)) {
                        sendEmptyMessage(10001003);
                    }
                }

                @Override
                public void onNetWorkError(NetResponse.ResponseCode responseCode) {
                    sendMessage(10001001, responseCode);
                }
            });
        } else {
            new HealthCareHttpManager(getContext()).getCourseDownloadInfo(null, reqBody, new IHttpCallBack() {
                @Override
                public void onSuccessful(Object request, Object response) {
                    sendMessage(50001019, response);
                }

                @Override
                public void onFailure(Object request, String errorCode, String message) {
                    sendMessage(50001020, errorCode);
                    if ("2008".equals(errorCode)) {
                        sendEmptyMessage(10001002);
                    } else if ("2009".equals(errorCode)) {
                        sendEmptyMessage(10001003);
                    }
                }

                @Override
                public void onNetWorkError(NetResponse.ResponseCode responseCode) {
                    sendMessage(10001001, responseCode);
                }
            });

        }


    }

    @Override
    public void getPrescriptionDownloadInfo(DownloadReqBody reqBody, boolean isExercise) {
        // isExercise is not read here, so prescription info always comes from PracticeHttpManager,
        // and it reuses the course success and failure message codes.
        new PracticeHttpManager(getContext()).getPresctiprionDownloadInfo(null, reqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object response) {
                sendMessage(50001019, response);
            }

            @Override
            public void onFailure(Object request, String errorCode, String message) {
                sendMessage(50001020, errorCode);
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode responseCode) {
                sendMessage(10001001, responseCode);
            }
        });

    }

    @Override
    public void initDownloadInfo(NewCourseDownloadInfo newCourseDownloadInfo) {
        // Stops any current transfer before the same manager is re-initialised with the new info.
        mDownloadManager.stop();
        mDownloadManager.init(newCourseDownloadInfo);
    }

    @Override
    public long getTotalSize() {
        // Delegates to the manager, so the value reflects whatever initDownloadInfo last loaded.
        return mDownloadManager.getTotalSize();
    }

    @Override
    public void startDownLoad() {
        mDownloadManager.startDownload();
    }

    @Override
    public void stopDownLoad() {
        mDownloadManager.stop();
    }

    @Override
    public void initNormalPrescriptionDownloadInfo(NormalPrescriptionReqBody reqBody) {
        // Unlike the other fetches, success and failure here use their own message codes, while
        // the 2008/2009 follow-ups and the network-error code stay shared.
        new PracticeHttpManager(getContext()).getNormalPresctiprionDownloadInfo(null, reqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object response) {
                sendMessage(130001024, response);
            }

            @Override
            public void onFailure(Object request, String errorCode, String message) {
                sendMessage(130001025, errorCode);
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode responseCode) {
                sendMessage(10001001, responseCode);
            }
        });

    }
}
