/*
 * Course and prescription requests, each answered by posting message codes through sendMessage.
 * List queries share ListCallBack, which wraps the caller's actionId and criteria in a
 * ResultMessageAction so the screen can match a reply to its request. Single-item requests use
 * inline callbacks. Failure codes first pass through tokenFailure, and only codes it does not
 * consume reach the screen. Network errors always post 10001001, and some requests also post their
 * failure code.
 */
package app.com.yarun.kangxi.business.logic.courses;

import app.com.yarun.kangxi.business.criteria.CourseCriteria;
import app.com.yarun.kangxi.business.criteria.ScrollPageableCriteria;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.req.PrescriptionScheduleReq;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.courses.CoursesHttpManager;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.logic.LogicImp;

/**
 * 处方与课程列表逻辑。每次请求新建 CoursesHttpManager；2008/2009 转为登录失效/被踢下线消息。
 */
public class CoursesLogic extends LogicImp implements ICoursesLogic {

    @Override
    public void homePageUserPrescriptionScheduleModule(int movementType) {
        // The result object is passed on as is, without a ResultMessageAction wrapper.
        new CoursesHttpManager(getContext()).homePageUserPrescriptionScheduleModule(null, movementType, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object invoker, Object res) {
                sendMessage(130001036, res);
            }

            @Override
            public void onFailure(Object invoker, String code, String msg) {
                if (!tokenFailure(code)) {
                    sendMessage(130001037, code);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode responseCode) {
                // Only the generic network message is sent here; no 130001037 follows, unlike the
                // list requests.
                sendMessage(10001001, responseCode);
            }
        });
    }

    @Override
    public void findPrescription(final int actionId, final ScrollPageableCriteria criteria) {
        // Lists that page by scrolling use ScrollPageableCriteria; the echoed criteria tell the
        // screen which page the reply is for.
        new CoursesHttpManager(getContext()).findPrescription(null, criteria,
                new ListCallBack(actionId, criteria, 130001003, 130001004));
    }

    @Override
    public void openPrescription(final PrescriptionInfo prescriptionInfo) {
        new CoursesHttpManager(getContext()).openPrescription(null, prescriptionInfo.getUprescriptionid(), new IHttpCallBack() {
            @Override
            public void onSuccessful(Object invoker, Object res) {
                ResultMessageAction action = new ResultMessageAction();
                action.setActionId(130001007);
                // The reply carries the prescription that was sent rather than the server result,
                // so the screen can continue with the item it opened.
                action.setResultData(prescriptionInfo);
                sendMessage(130001007, action);
            }

            @Override
            public void onFailure(Object invoker, String code, String msg) {
                if (!tokenFailure(code)) {
                    sendMessage(130001008, code);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode responseCode) {
                sendMessage(10001001, responseCode);
                // Sends the failure code with a null payload after the network message, so a
                // screen waiting on this request is released on both failure paths.
                sendMessage(130001008, null);
            }
        });
    }

    @Override
    public void findPrescriptionSchedule(final PrescriptionScheduleReq req) {
        // Uses 130001005 both as actionId and as success code, and passes the request object in
        // place of criteria.
        new CoursesHttpManager(getContext()).findPrescriptionSchedule(null, req,
                new ListCallBack(130001005, req, 130001005, 130001006));
    }

    @Override
    public void findPrescriptionScheme(int uprescriptionscheduleid) {
        new CoursesHttpManager(getContext()).findPrescriptionScheme(null, uprescriptionscheduleid, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object invoker, Object res) {
                // Like the home page request, the scheme result is sent unwrapped and a network
                // error sends only 10001001.
                sendMessage(130001009, res);
            }

            @Override
            public void onFailure(Object invoker, String code, String msg) {
                if (!tokenFailure(code)) {
                    sendMessage(130001010, code);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode responseCode) {
                sendMessage(10001001, responseCode);
            }
        });
    }

    @Override
    public void findNormalPrescription(int actionId, CourseCriteria criteria) {
        new CoursesHttpManager(getContext()).findNormalPrescription(null, criteria,
                new ListCallBack(actionId, criteria, 130001022, 130001023));
    }

    @Override
    public void findRecommendTrainingCourses(int actionId, CourseCriteria criteria) {
        // Shares both codes with findAllTrainingCourses, so receivers can tell the two apart only
        // by the actionId in the ResultMessageAction.
        new CoursesHttpManager(getContext()).findRecommendTrainingCourses(null, criteria,
                new ListCallBack(actionId, criteria, 50001001, 50001002));
    }

    @Override
    public void findAllTrainingCourses(int actionId, CourseCriteria criteria) {
        new CoursesHttpManager(getContext()).findAllTrainingCourses(null, criteria,
                new ListCallBack(actionId, criteria, 50001001, 50001002));
    }

    @Override
    public void findAllRehabilitationCourses(int actionId, CourseCriteria criteria) {
        new CoursesHttpManager(getContext()).findAllRehabilitationCourses(null, criteria,
                new ListCallBack(actionId, criteria, 50001005, 50001006));
    }

    @Override
    public void findRecommendRehabilitationCourses(int actionId, CourseCriteria criteria) {
        new CoursesHttpManager(getContext()).findRecommendRehabilitationCourses(null, criteria,
                new ListCallBack(actionId, criteria, 50001007, 50001008));
    }

    @Override
    public void findAllLectureCourses(int actionId, CourseCriteria criteria) {
        new CoursesHttpManager(getContext()).findAllLectureCourses(null, criteria,
                new ListCallBack(actionId, criteria, 50001009, 50001010));
    }

    /**
     * 列表请求的回调：成功时发出 ResultMessageAction{actionId, criteria, 结果}，
     * 失败和网络错误时发出失败码（网络错误另发 10001001）
     */
    private class ListCallBack implements IHttpCallBack {
        private final int actionId;
        private final Object criteria;
        private final int successWhat;
        private final int failureWhat;

        ListCallBack(int actionId, Object criteria, int successWhat, int failureWhat) {
            this.actionId = actionId;
            this.criteria = criteria;
            this.successWhat = successWhat;
            this.failureWhat = failureWhat;
        }

        @Override
        public void onSuccessful(Object invoker, Object res) {
            ResultMessageAction action = new ResultMessageAction();
            action.setActionId(actionId);
            action.setCriteria(criteria);
            action.setResultData(res);
            sendMessage(successWhat, action);
        }

        @Override
        public void onFailure(Object invoker, String code, String msg) {
            // When tokenFailure consumes the code, nothing is sent under failureWhat.
            if (!tokenFailure(code)) {
                ResultMessageAction action = new ResultMessageAction();
                action.setActionId(actionId);
                action.setCriteria(criteria);
                action.setErrorCode(code);
                action.setErrorMsg(msg);
                sendMessage(failureWhat, action);
            }
        }

        @Override
        public void onNetWorkError(NetResponse.ResponseCode responseCode) {
            // The failure action has no error code or message, so receivers must handle null in
            // those fields.
            sendMessage(10001001, responseCode);
            ResultMessageAction action = new ResultMessageAction();
            action.setActionId(actionId);
            action.setCriteria(criteria);
            sendMessage(failureWhat, action);
        }
    }
}
