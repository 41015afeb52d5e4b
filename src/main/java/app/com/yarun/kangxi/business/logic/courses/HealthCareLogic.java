/*
 * Rehabilitation course requests through HealthCareHttpManager, each reporting back by message
 * code. The abstract Callback fixes the failure route: tokenFailure sees the code first, and
 * otherwise onFail sends it under the failure id given to the constructor. Each method supplies
 * its own success and network error handling. evaluation overrides onFail so that every outcome
 * carries the submitted body.
 */
package app.com.yarun.kangxi.business.logic.courses;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.BorgReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.JoinBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.PracticeReqBody;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.courses.HealthCareHttpManager;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.logic.LogicImp;

/**
 * 康复（健康护理）课程Logic：与训练章节的 PracticeLogic 对应，请求走 HealthCareHttpManager，
 * 结果以消息码送出；2008、2009 与其它逻辑一样为登录失效、被挤下线。
 */
public class HealthCareLogic extends LogicImp implements IHealthCareLogic {

    /**
     * 失败时的统一处理：登录失效、被挤下线，其余发 failId（带错误码）
     */
    private abstract class Callback implements IHttpCallBack {
        /**
         * Message code used by the default onFail; subclasses that override onFail may ignore it.
         */
        private final int failId;

        Callback(int failId) {
            this.failId = failId;
        }

        @Override
        public void onFailure(Object t, String responseCode, String msg) {
            // Codes consumed by tokenFailure never reach onFail.
            if (!tokenFailure(responseCode)) {
                onFail(responseCode);
            }
        }

        /**
         * Package-private so anonymous subclasses can replace what a failure sends.
         */
        void onFail(String responseCode) {
            sendMessage(failId, responseCode);
        }
    }

    @Override
    public void startExercise(PracticeReqBody reqBody) {
        new HealthCareHttpManager(getContext()).startExercise(null, reqBody, new Callback(50001034) {
            @Override
            public void onSuccessful(Object t, Object result) {
                sendMessage(50001033, result);
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                // Sends a distinct empty message instead of the generic 10001001, so the screen
                // can react to exercise start failing for network reasons.
                sendEmptyMessage(50001047);
            }
        });
    }

    @Override
    public void getIntroduction(int healthCareId) {
        new HealthCareHttpManager(getContext()).getIntroduction(null, healthCareId, new Callback(50001028) {
            @Override
            public void onSuccessful(Object t, Object result) {
                sendMessage(50001027, result);
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    @Override
    public void getPlan(int healthCareId) {
        new HealthCareHttpManager(getContext()).getPlan(null, healthCareId, new Callback(50001032) {
            @Override
            public void onSuccessful(Object t, Object result) {
                sendMessage(50001031, result);
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    @Override
    public void join(JoinBody body) {
        new HealthCareHttpManager(getContext()).join(null, body, new Callback(50001030) {
            @Override
            public void onSuccessful(Object t, Object result) {
                sendMessage(50001029, result);
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                // Join sends its own network error code with the response code attached, again not
                // 10001001.
                sendMessage(50001055, code);
            }
        });
    }

    @Override
    public void snedMessage(int healthCareId) {
        // Sends the argument as an empty message code, with no request made.
        sendEmptyMessage(healthCareId);
    }

    /**
     * 成功 50001059、失败 50001060、网络错误 50001061，都带提交的评估，界面据此缓存并提示重试
     */
    @Override
    public void evaluation(final UserPracticeRecordRegBody body) {
        new HealthCareHttpManager(getContext()).evaluation(null, body, new Callback(50001060) {
            @Override
            public void onSuccessful(Object t, Object result) {
                // 50001042 is sent before 50001059, so handlers of 50001042 run before the success
                // reply carrying the body.
                sendEmptyMessage(50001042);
                sendMessage(50001059, body);
            }

            @Override
            void onFail(String responseCode) {
                // Overrides the default so the submitted body, not the error code, travels with
                // 50001060.
                sendMessage(50001060, body);
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                // Posts the body on network error too, so no evaluation is lost without notice.
                sendMessage(50001061, body);
            }
        });
    }

    /**
     * isServer 为 true 时，borg 结果之后再发 50001042（与 PracticeLogic.borg 的最后一次打分相同）
     */
    @Override
    public void borg(BorgReqBody reqBody, final boolean isServer) {
        new HealthCareHttpManager(getContext()).borg(null, reqBody, new Callback(50001036) {
            @Override
            public void onSuccessful(Object t, Object result) {
                sendMessage(50001035, result);
                if (isServer) {
                    // The extra message follows the borg result, so a receiver sees 50001035
                    // first.
                    sendEmptyMessage(50001042);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                // Network failure is an empty message; the response code is not passed on.
                sendEmptyMessage(50001048);
            }
        });
    }
}
