/*
 * Sends the health bank requests to the server and turns every reply into an integer-tagged
 * message, posted through sendMessage or sendEmptyMessage, for whichever listener handles these
 * IDs. All but one method follow the same path: build a HealthHttpManager from the current
 * context, start the call with a null request tag, and map the three IHttpCallBack outcomes to
 * messages. Error codes "2008" and "2009" become the empty messages 10001002 and 10001003 in every
 * method, and network errors become 10001001 with the ResponseCode. Any other failure gets an ID
 * specific to that method. uploadPhoto skips the manager and builds its own multipart OkHttp
 * request, signed with the token of the user held in memory storage.
 */
package app.com.yarun.kangxi.business.logic.healthBank;

import app.com.yarun.kangxi.business.criteria.HealthCriteria;
import app.com.yarun.kangxi.business.model.IDReqBody;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.healthBank.report.AddMyPhysicalExaminationReportReqBody;
import app.com.yarun.kangxi.business.model.healthBank.report.UploadReportImageReqBody;
import app.com.yarun.kangxi.business.model.healthBank.req.AddMyTodayPhysiologicalRecordReq;
import app.com.yarun.kangxi.business.model.healthBank.req.SavePhysiologicalDataInfo;
import app.com.yarun.kangxi.business.model.healthBank.sportnote.SportNoteHeartRateMap;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.MapStrReqBody;
import app.com.yarun.kangxi.business.net.healthBank.HealthHttpManager;
import app.com.yarun.kangxi.framework.component.net.NetOption;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.component.net.RetryIntercepter;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.logic.LogicImp;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.cryptor.AES;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @描述 健康银行 逻辑
 */
public class HealthBankLogic extends LogicImp implements IHealthBankLogic {

    /**
     * The success message carries the manager's data object unchanged under 60001001, and a
     * failure with any other code sends errorMsg under 60001002.
     */
    @Override
    public void userHealthBankIndex() {
        new HealthHttpManager(getContext()).userHealthBankIndex(null, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001001, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                // "2008" and "2009" are checked first so they always win over the method's own
                // failure ID. Calling equals on the literal means a null errorCode just falls
                // through to the else branch.
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001002, errorMsg);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                // The payload is only the ResponseCode, so this message does not say which request
                // failed.
                sendMessage(10001001, code);
            }
        });
    }

    @Override
    public void userPracticeCourses(HealthCriteria criteria) {
        new HealthHttpManager(getContext()).userPracticeCourses(null, criteria, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                // The criteria go back with the data so the handler of 60001003 can pair each
                // reply with the query that produced it.
                ResultMessageAction resultMessageAction = new ResultMessageAction();
                resultMessageAction.setResultData(data);
                resultMessageAction.setCriteria(criteria);
                sendMessage(60001003, resultMessageAction);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    // Here and in userPracticeRecords, failures carry errorMsg, while the
                    // physiological, heart-rate, movement and report methods below send errorCode
                    // instead.
                    sendMessage(60001004, errorMsg);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * Mirrors userPracticeCourses, including the criteria echo, but uses IDs 60001005 for success
     * and 60001006 for failure.
     */
    @Override
    public void userPracticeRecords(HealthCriteria criteria) {
        new HealthHttpManager(getContext()).userPracticeRecords(null, criteria, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                ResultMessageAction resultMessageAction = new ResultMessageAction();
                resultMessageAction.setResultData(data);
                resultMessageAction.setCriteria(criteria);
                sendMessage(60001005, resultMessageAction);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001006, errorMsg);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * Only id reaches the server, and courseId and type are just echoed back. Success, ordinary
     * failure and network error all arrive under the single ID 60001009, and actionId tells them
     * apart: 60001007, 60001008 and 10001001. "2008" and "2009" still use the shared empty
     * messages.
     */
    @Override
    public void leavePracticeCourse(final int id, final int courseId, final String type) {
        final MapStrReqBody body = new MapStrReqBody();
        // The form value is the decimal text of id; for example, 42 is sent as "42".
        body.add("ucourseid", id + "");
        new HealthHttpManager(getContext()).leavePracticeCourse(null, body, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                ResultMessageAction messageAction = new ResultMessageAction();
                messageAction.setResultId(id);
                messageAction.setResultCourseId(courseId);
                messageAction.setType(type);
                messageAction.setActionId(60001007);
                messageAction.setResultData(data);
                sendMessage(60001009, messageAction);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    ResultMessageAction messageAction = new ResultMessageAction();
                    messageAction.setResultId(id);
                    messageAction.setResultCourseId(courseId);
                    messageAction.setType(type);
                    messageAction.setActionId(60001008);
                    messageAction.setErrorMsg(errorMsg);
                    sendMessage(60001009, messageAction);
                }
            }

            // Unlike the other methods, a network error here is wrapped and sent on 60001009, so
            // the listener still learns which course the failed leave was for.
            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                ResultMessageAction messageAction = new ResultMessageAction();
                messageAction.setResultId(id);
                messageAction.setResultCourseId(courseId);
                messageAction.setType(type);
                messageAction.setActionId(10001001);
                messageAction.setErrorCode(code);
                sendMessage(60001009, messageAction);
            }
        });
    }

    /**
     * Takes no input. Success posts the raw data under 60001010, and failures post errorCode under
     * 60001011.
     */
    @Override
    public void userPhysiologicalIndexRecord() {
        new HealthHttpManager(getContext()).userPhysiologicalIndexRecord(null, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001010, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001011, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * The name goes to the server as the single form field "name". Replies use 60001012 and
     * 60001013.
     */
    @Override
    public void userPhysiologicalRecord(String name) {
        MapStrReqBody body = new MapStrReqBody();
        body.add("name", name);
        new HealthHttpManager(getContext()).userPhysiologicalRecord(null, body, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001012, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001013, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * Same request shape as userPhysiologicalRecord, sent to a different manager call. Replies use
     * 60001014 and 60001015.
     */
    @Override
    public void userTodayPhysiologicalRecord(String name) {
        MapStrReqBody body = new MapStrReqBody();
        body.add("name", name);
        new HealthHttpManager(getContext()).userTodayPhysiologicalRecord(null, body, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001014, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001015, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * The SavePhysiologicalDataInfo object is handed straight to the manager. Replies use 60001016
     * and 60001017.
     */
    @Override
    public void userSaveTodayPhysiologicalRecord(SavePhysiologicalDataInfo savePhysiologicalDataInfo) {
        new HealthHttpManager(getContext()).userSaveTodayPhysiologicalRecord(null, savePhysiologicalDataInfo, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001016, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001017, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * No request body is sent. Replies use 60001018 and 60001019.
     */
    @Override
    public void userAllPhysiologicalRecord() {
        new HealthHttpManager(getContext()).userAllPhysiologicalRecord(null, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001018, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001019, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * On success the reply is packed together with the requested id into a SportNoteHeartRateMap,
     * so the handler of 60001020 knows which record the trajectory belongs to.
     */
    @Override
    public void myHeartRateTrajectory1(final IDReqBody idReqBody) {
        new HealthHttpManager(getContext()).myHeartRateTrajectory1(null, idReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                SportNoteHeartRateMap heartRate = new SportNoteHeartRateMap();
                // getId is read when the reply arrives, not when the call starts, so the id echoed
                // is whatever the shared IDReqBody holds at that moment.
                heartRate.id = idReqBody.getId();
                // The manager's data must be a HashMap for this call; any other type throws
                // ClassCastException inside the callback, and no message is sent.
                heartRate.record = (HashMap) data;
                sendMessage(60001020, heartRate);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001021, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * Unlike myHeartRateTrajectory1, the reply is posted as raw data with no id attached. Replies
     * use 60001022 and 60001023.
     */
    @Override
    public void myMovementLogDetail1(IDReqBody idReqBody) {
        new HealthHttpManager(getContext()).myMovementLogDetail1(null, idReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001022, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001023, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    @Override
    public void myPhysicalExaminationReport() {
        // Both the request tag and the body are null. Replies use 60001024 and 60001025.
        new HealthHttpManager(getContext()).myPhysicalExaminationReport(null, null, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001024, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001025, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * The report body goes to the manager unchanged. Replies use 60001026 and 60001027.
     */
    @Override
    public void addMyPhysicalExaminationReport(AddMyPhysicalExaminationReportReqBody body) {
        new HealthHttpManager(getContext()).addMyPhysicalExaminationReport(null, body, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001026, data);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001027, errorCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                sendMessage(10001001, code);
            }
        });
    }

    /**
     * Uploads one image file as multipart form data and posts 60001028 with the parsed result and
     * the path, or 60001029 with just the path for any failure. The IDs 10001001, 10001002 and
     * 10001003 are never used here.
     */
    @Override
    public void uploadPhoto(final String filePath) {

        // The file is not opened here; OkHttp reads it while writing the request, so a missing or
        // unreadable file shows up during sending, not at this line.
        File file = new File(filePath);
        //文件是单独的一部分
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        //Body  是多文件传递
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The single form part is named "physicalexaminationreport", and its filename is the
        // file's last path segment; for example, "/sdcard/r/scan.png" gives "scan.png". The part
        // is always declared as image/png, whatever the file holds.
        multipartBodyBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"physicalexaminationreport\"; filename=\"" + file.getName() + "\""), requestBody);
        MultipartBody multipartBody = multipartBodyBuilder.build();
        // An object must be stored under "userInfo" in memory storage before this runs; otherwise
        // getToken below throws NullPointerException before any request is made.
        UserInfo userInfo = (UserInfo) StorageMgr.getInstance().getMemStorage().getObject("userInfo");
        // A new UUID for each upload. Its first eight characters, such as "3f2a9c1e" from
        // "3f2a9c1e-…", are the key passed to AES.encrypt for the token, and the full UUID is sent
        // as UNIQ, so the key is the first eight characters of that header.
        String uniq = UUID.randomUUID().toString();
        //最终request
        Request.Builder builder = new Request.Builder();
        builder.url(NetOption.resolveUrl(getContext(), "https://service2.example/s/appuc/healthbank/uploadReportImage"));
        builder.addHeader("TOKENID", AES.encrypt(userInfo.getToken(), uniq.substring(0, 8)));
        builder.addHeader("UNIQ", uniq);
        builder.post(multipartBody);
        Request request = builder.build();

        // A new client is built for each upload, with RetryIntercepter(1) added. enqueue returns
        // at once and the callbacks run on OkHttp's worker threads, so sendMessage is called off
        // the caller's thread.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new RetryIntercepter(1))
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures send only filePath. HTTP errors and parse errors below use
                // the same ID and payload, so the receiver cannot tell the three cases apart.
                sendMessage(60001029, filePath);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it is read once, before the status check,
                // and is logged even when the response is not successful.
                String result = response.body().string();
                LogUtil.d(TAG, "updateUserHeader" + result);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The reply must have a top-level "data" key. get throws JSONException
                        // when it is missing, and the catch below turns that into 60001029.
                        // toString turns the nested object back into JSON text for Gson.
                        String data = jsonObject.get("data").toString();
                        Gson gson = new Gson();
                        UploadReportImageReqBody body = gson.fromJson(data, UploadReportImageReqBody.class);
                        ResultMessageAction resultMessageAction = new ResultMessageAction();
                        resultMessageAction.setResultData(body);
                        // The criteria slot carries the local file path here, not a
                        // HealthCriteria, so the handler of 60001028 can match the uploaded image
                        // to its file.
                        resultMessageAction.setCriteria(filePath);
                        sendMessage(60001028, resultMessageAction);
                    } catch (Exception e) {
                        LogUtil.d(TAG, "解析数据异常");
                        sendMessage(60001029, filePath);
                    }
                } else {
                    sendMessage(60001029, filePath);
                }
            }
        });
    }

    @Override
    public void addMyTodayPhysiologicalRecord(AddMyTodayPhysiologicalRecordReq req, final int status) {
        new HealthHttpManager(getContext()).addMyTodayPhysiologicalRecord(null, req, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object request, Object data) {
                sendMessage(60001030, status);
            }

            @Override
            public void onFailure(Object request, String errorCode, String errorMsg) {
                if ("2008".equals(errorCode)) {
                    sendEmptyMessage(10001002);
                } else if ("2009".equals(errorCode)) {
                    sendEmptyMessage(10001003);
                } else {
                    sendMessage(60001031, status);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                // Network errors send only the code under the shared 10001001, without status, so
                // unlike the other outcomes of this method they cannot be traced to a particular
                // save.
                sendMessage(10001001, code);
            }
        });
    }
}
