/*
 * Connects the training screens to the server and to local database caches. Every outcome is
 * reported as a numbered message through the sendMessage/sendEmptyMessage calls inherited from
 * LogicImp, not as a return value. Each network method builds a fresh PracticeHttpManager, or a
 * HealthCareHttpManager for one cached Borg case, and turns the IHttpCallBack outcome into a
 * success id, a failure id or a network-error id. In every callback, response codes "2008" and
 * "2009" go to the shared empty messages 10001002 and 10001003. Local methods delegate to five
 * database adapters that init creates, so init must run before any cache call. Cached Borg scores
 * and evaluations are uploaded one at a time in a callback chain, and action/voice resources are
 * synced by comparing a stored snapshot with the server's.
 */
package app.com.yarun.kangxi.business.logic.courses;

import android.content.Context;

import app.com.yarun.kangxi.business.criteria.DayLogCriteria;
import app.com.yarun.kangxi.business.dbAdapter.ActionAndVoiceDbAdapter;
import app.com.yarun.kangxi.business.dbAdapter.ActionAndVoiceSyncLogDbAdapter;
import app.com.yarun.kangxi.business.dbAdapter.BorgEvuationReqDbAdapter;
import app.com.yarun.kangxi.business.dbAdapter.DayLogDbAdapter;
import app.com.yarun.kangxi.business.dbAdapter.EvuationReqDbAdapter;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.courses.addition.download.ActionAndVoiceDownload;
import app.com.yarun.kangxi.business.model.courses.addition.sync.ActionAndVoiceSync;
import app.com.yarun.kangxi.business.model.courses.addition.sync.req.ActionAndVoiceReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.CacheBorgEvaluationReq;
import app.com.yarun.kangxi.business.model.courses.practice.CacheEvaluationReq;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogForDbBody;
import app.com.yarun.kangxi.business.model.courses.practice.NewAction;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.BorgReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.EvaluationReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.JoinBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.NormalPrescriptionReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.PracticeReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.sportnote.SearchMovementLogOfMonth;
import app.com.yarun.kangxi.business.model.courses.practice.sportnote.req.MonthReqBody;
import app.com.yarun.kangxi.business.net.IHttpCallBack;
import app.com.yarun.kangxi.business.net.MapStrReqBody;
import app.com.yarun.kangxi.business.net.courses.HealthCareHttpManager;
import app.com.yarun.kangxi.business.net.courses.PracticeHttpManager;
import app.com.yarun.kangxi.framework.component.net.NetResponse;
import app.com.yarun.kangxi.framework.logic.LogicImp;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.List;

/**
 * 训练章节Logic
 */
public class PracticeLogic extends LogicImp implements IPracticeLogic {

    /**
     * Adapter for cached Borg/evaluation upload entries. It backs insert, the query, delete and
     * deleteByCourseId, and commitCache deletes each row through it once that row's upload
     * succeeds.
     */
    private BorgEvuationReqDbAdapter borgEvuationReqDbAdapter;
    /**
     * Adapter for cached evaluation questionnaires, addressed by course id together with schedule
     * id in delete, query and uploadedSuccess.
     */
    private EvuationReqDbAdapter evuationReqDbAdapter;
    /**
     * Day-log and month-index cache. insert(CacheEvaluationReq) also writes into it, and
     * refreshDayLogCache reads its check date and count from it.
     */
    private DayLogDbAdapter dayLogDbAdapter;
    /**
     * Holds, per schedule id, the last server sync snapshot of actions and voices.
     * searchActionAndVoice compares against it, and downloadActionAndVoice replaces it after a
     * successful partial download.
     */
    private ActionAndVoiceSyncLogDbAdapter syncActionVoiceLogDbAdapter;
    /**
     * Holds the downloaded action/voice content per schedule id. Whether a record exists here
     * decides between a full and a partial sync in syncCoursesResource.
     */
    private ActionAndVoiceDbAdapter actionVoiceDbAdapter;

    @Override
    public void init(Context context) {
        // All five adapters are built from getContext() only after super.init. Until init runs,
        // every field stays null and each local-cache method, including the delete inside the
        // commitCache chain, throws NullPointerException.
        super.init(context);
        borgEvuationReqDbAdapter = new BorgEvuationReqDbAdapter(getContext());
        evuationReqDbAdapter = new EvuationReqDbAdapter(getContext());
        dayLogDbAdapter = new DayLogDbAdapter(getContext());
        syncActionVoiceLogDbAdapter = new ActionAndVoiceSyncLogDbAdapter(getContext());
        actionVoiceDbAdapter = new ActionAndVoiceDbAdapter(getContext());
    }

    @Override
    public void getIntroduction(int courseId) {
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.getIntroduction(null, courseId, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001013, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                // This three-way split is repeated in every callback of the class: 2008 and 2009
                // get dedicated empty messages, and any other code gets the calling method's own
                // failure id, so a new endpoint should follow the same order of checks.
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001014, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    @Override
    public void join(JoinBody courseId) {
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.join(null, courseId, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001015, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001016, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(50001054, code);
            }
        });
    }

    @Override
    public void getPlan(int courseId) {
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.getPlan(null, courseId, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001017, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001018, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    @Override
    public void startExercise(PracticeReqBody practiceReqBody) {
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.startExercise(null, practiceReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001021, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001022, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendEmptyMessage(50001044);
            }
        });
    }

    @Override
    public void startPrescriptionExercise(PracticeReqBody practiceReqBody) {
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.startPrescriptionExercise(null, practiceReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001066, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001067, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendEmptyMessage(50001068);
            }
        });
    }

    @Override
    public void borg(BorgReqBody borgReqBody, final boolean isLast) {
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.borg(null, borgReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001023, result);
                // Only the last Borg score of a run also posts 50001042. evaluation and both
                // prescriptionEvaluation overloads post the same id on success, so receivers of
                // 50001042 can be reached from any of these paths.
                if (isLast) {
                    PracticeLogic.this.sendEmptyMessage(50001042);
                }
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001024, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendEmptyMessage(50001045);
            }
        });
    }

    @Override
    public void evaluation(EvaluationReqBody evaluationReqBody) {
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.evaluation(null, evaluationReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001025, result);
                PracticeLogic.this.sendEmptyMessage(50001042);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001026, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendEmptyMessage(50001046);
            }
        });
    }

    @Override
    public void prescriptionEvaluation(final UserPracticeRecordRegBody userPracticeRecordRegBody){
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.prescriptionEvaluation(null, userPracticeRecordRegBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendEmptyMessage(50001042);
                PracticeLogic.this.sendEmptyMessage(50001057);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    // Here the request body, not responseCode, is the message payload. The code
                    // itself is not forwarded for this branch.
                    PracticeLogic.this.sendMessage(50001058,userPracticeRecordRegBody);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
               PracticeLogic.this.sendMessage(50001062,userPracticeRecordRegBody);
            }
        });
    }

    @Override
    public void prescriptionEvaluation(final PrescriptionRecordRegBody prescriptionRecordRegBody){
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.prescriptionEvaluation(null, prescriptionRecordRegBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001025, result);
                PracticeLogic.this.sendEmptyMessage(50001042);
                // A null server result is replaced by the submitted body, so 50001069 always
                // carries a non-null payload. 50001025 above is still posted with the raw result,
                // which may be null.
                if(result == null){
                    PracticeLogic.this.sendMessage(50001069, prescriptionRecordRegBody);
                }else{
                    PracticeLogic.this.sendMessage(50001069, result);
                }
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001070,prescriptionRecordRegBody);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(50001071, prescriptionRecordRegBody);
            }
        });
    }
    @Override
    public void insert(CacheBorgEvaluationReq cacheBorgEvaluationReq) {
        borgEvuationReqDbAdapter.insert(cacheBorgEvaluationReq);
    }

    @Override
    public List<CacheBorgEvaluationReq> queryByCourseIdOrActionIds(int courseId, List<NewAction> actions) {
        return borgEvuationReqDbAdapter.queryByCourseIdOrActionIds(courseId, actions);
    }

    @Override
    public int delete(int id) {
        return borgEvuationReqDbAdapter.delete(id);
    }

    /**
     * 上传缓存在数据库里的Borg打分和问卷评估(如果打分)
     *
     * @param cacheBorgEvaluationReqs
     */
    @Override
    public void commitCache(final List<CacheBorgEvaluationReq> cacheBorgEvaluationReqs) {
        // Precondition: the list must be non-empty, because get(0) on an empty list throws
        // IndexOutOfBoundsException. The list is consumed in place by the chain, so the caller's
        // list shrinks as uploads succeed.
        commitCache(cacheBorgEvaluationReqs, cacheBorgEvaluationReqs.get(0));
    }

    /**
     * Uploads the head entry, then recurses through the public overload from inside the success
     * callback. Requests are therefore strictly sequential and never overlap. For three entries,
     * three requests run one after another, and 50001049 is posted once, carrying the third
     * response.
     */
    private void commitCache(final List<CacheBorgEvaluationReq> cacheBorgEvaluationReqs, final CacheBorgEvaluationReq cacheBorgEvaluationReq) {
        // isBorg == 1 selects a Borg upload. Any other value is treated as a daily evaluation and
        // sends getEvaluationReqBody instead of the Borg body.
        if (cacheBorgEvaluationReq.getIsBorg() == 1) {// 如果是Borg打分
            // isPractice == 1 sends the Borg body through PracticeHttpManager. Any other value
            // routes the same body through HealthCareHttpManager, with identical callback
            // handling.
            if (cacheBorgEvaluationReq.getIsPractice() == 1){
                PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
                practiceHttpManager.borg(null, cacheBorgEvaluationReq.getBorgReqBody(), new IHttpCallBack() {
                    @Override
                    public void onSuccessful(Object t, Object result) {
                        // Order matters here. The head is removed from the list before recursing,
                        // so the next round's get(0) picks the following entry. The database row
                        // is deleted so the same entry is not uploaded again by a later commit.
                        cacheBorgEvaluationReqs.remove(0);
                        PracticeLogic.this.delete(cacheBorgEvaluationReq.getId());
                        if (cacheBorgEvaluationReqs.size() > 0) {// 如果borg上传成功，判断list是否为空，如果非空继续borg到服务器
                            PracticeLogic.this.commitCache(cacheBorgEvaluationReqs);
                        } else {// 全部上传完成，通知更新数据
                            PracticeLogic.this.sendMessage(50001049, result);
                        }
                    }

                    @Override
                    public void onFailure(Object t, String responseCode, String msg) {
                        // A failure ends the chain. The current entry and every entry after it
                        // remain both in the list and in the database, and exactly one failure
                        // message is posted.
                        if ("2008".equals(responseCode)) {
                            PracticeLogic.this.sendEmptyMessage(10001002);
                        } else if ("2009".equals(responseCode)) {
                            PracticeLogic.this.sendEmptyMessage(10001003);
                        } else {
                            PracticeLogic.this.sendMessage(50001050, responseCode);
                        }
                    }

                    @Override
                    public void onNetWorkError(NetResponse.ResponseCode code) {
                        // A network error posts the same id 50001050 as a server failure, but as
                        // an empty message with no response code.
                        PracticeLogic.this.sendEmptyMessage(50001050);
                    }
                });
            } else {
                HealthCareHttpManager healthCareHttpManager = new HealthCareHttpManager(getContext());
                healthCareHttpManager.borg(null, cacheBorgEvaluationReq.getBorgReqBody(), new IHttpCallBack() {
                    @Override
                    public void onSuccessful(Object t, Object result) {
                        // Same bookkeeping as the PracticeHttpManager branch: remove the head,
                        // delete its row, then continue with the next entry or post 50001049 when
                        // the list is empty.
                        cacheBorgEvaluationReqs.remove(0);
                        PracticeLogic.this.delete(cacheBorgEvaluationReq.getId());
                        if (cacheBorgEvaluationReqs.size() > 0) {// 如果borg上传成功，判断list是否为空，如果非空继续borg到服务器
                            PracticeLogic.this.commitCache(cacheBorgEvaluationReqs);
                        } else {// 全部上传完成，通知更新数据
                            PracticeLogic.this.sendMessage(50001049, result);
                        }
                    }

                    @Override
                    public void onFailure(Object t, String responseCode, String msg) {
                        if ("2008".equals(responseCode)) {
                            PracticeLogic.this.sendEmptyMessage(10001002);
                        } else if ("2009".equals(responseCode)) {
                            PracticeLogic.this.sendEmptyMessage(10001003);
                        } else {
                            PracticeLogic.this.sendMessage(50001050, responseCode);
                        }
                    }

                    @Override
                    public void onNetWorkError(NetResponse.ResponseCode code) {
                        PracticeLogic.this.sendEmptyMessage(50001050);
                    }
                });
            }
        } else {// 如果是每日评估
            // Daily-evaluation branch. It uses the evaluation endpoint but shares the success ids
            // and failure ids with the Borg branches, so the receiver cannot tell which kind of
            // entry failed.
            PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
            practiceHttpManager.evaluation(null, cacheBorgEvaluationReq.getEvaluationReqBody(), new IHttpCallBack() {
                @Override
                public void onSuccessful(Object t, Object result) {
                    // As in the Borg branches, list removal and row deletion happen only after the
                    // server accepts the entry.
                    cacheBorgEvaluationReqs.remove(0);
                    PracticeLogic.this.delete(cacheBorgEvaluationReq.getId());
                    if (cacheBorgEvaluationReqs.size() > 0) {// 如果borg上传成功，判断list是否为空，如果非空继续borg到服务器
                        PracticeLogic.this.commitCache(cacheBorgEvaluationReqs);
                    } else {// 全部上传完成，通知更新数据
                        PracticeLogic.this.sendMessage(50001049, result);
                    }
                }

                @Override
                public void onFailure(Object t, String responseCode, String msg) {
                    if ("2008".equals(responseCode)) {
                        PracticeLogic.this.sendEmptyMessage(10001002);
                    } else if ("2009".equals(responseCode)) {
                        PracticeLogic.this.sendEmptyMessage(10001003);
                    } else {
                        PracticeLogic.this.sendMessage(50001050, responseCode);
                    }
                }

                @Override
                public void onNetWorkError(NetResponse.ResponseCode code) {
                    PracticeLogic.this.sendEmptyMessage(50001050);
                }
            });
        }
    }

    @Override
    public int deleteByCourseId(int courseid) {
        return borgEvuationReqDbAdapter.deleteByCourseId(courseid);
    }

    @Override
    public void deleteLocalEvuation(int courseid, int scheduleid) {
        evuationReqDbAdapter.delete(courseid, scheduleid);
    }

    @Override
    public void sendMessage(int msgid) {
        sendEmptyMessage(msgid);
    }

    /**
     * 上传正常课程评估
     *
     * @param userPracticeRecordRegBody
     */
    @Override
    public void evaluation(final UserPracticeRecordRegBody userPracticeRecordRegBody) {
        // Differs from the prescriptionEvaluation overload for the same body type in two ways: it
        // calls the evaluation endpoint, and 50001057 carries the submitted body instead of being
        // empty. Its failure and network-error handling is the same.
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.evaluation(null, userPracticeRecordRegBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendEmptyMessage(50001042);
                PracticeLogic.this.sendMessage(50001057, userPracticeRecordRegBody);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001058, userPracticeRecordRegBody);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(50001062, userPracticeRecordRegBody);
            }
        });
    }

    /**
     * 处方执行完成
     */
    @Override
    public void prescriptionDone() {
        // Performs no I/O and only posts the empty message 130001016.
        sendEmptyMessage(130001016);
    }

    /**获取正常处方详情计划
     * @param prescriptionid 处方活动Id
     */
    @Override
    public void getNormalPrescriptionPlan(int prescriptionid) {
        // Fetches a normal prescription plan by id. Success posts 130001027 with the result,
        // failure posts 130001028 with the code, and a network error posts 10001001 with the code.
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.getNormalPrescriptionPlan(null, prescriptionid, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(130001027, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(130001028, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    /**
     * 开始正常处方训练
     *
     * @param normalPrescriptionReqBody
     */
    @Override
    public void startNormalPrescription(NormalPrescriptionReqBody normalPrescriptionReqBody) {
        // Posts 130001029 with the result on success and 130001030 with the code on failure.
        // Unlike getNormalPrescriptionPlan, a network error posts an empty 10001001 without the
        // NetResponse code.
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.startNormalPrescription(null, normalPrescriptionReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(130001029, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(130001030, responseCode);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendEmptyMessage(10001001);
            }
        });
    }

    /**
     * 正常处方评估
     *
     * @param prescriptionRecordRegBody 正常处方评估问卷
     */
    @Override
    public void normalPrescriptionEvaluation(final PrescriptionRecordRegBody prescriptionRecordRegBody) {
        // Uses the same ids 50001069, 50001070 and 50001071 as the PrescriptionRecordRegBody
        // overload of prescriptionEvaluation. Here, however, success always posts the submitted
        // body and never the server result.
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.normalPrescriptionEvaluation(null, prescriptionRecordRegBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001069, prescriptionRecordRegBody);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendMessage(50001070, prescriptionRecordRegBody);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(50001071, prescriptionRecordRegBody);
            }
        });
    }

    @Override
    public void insert(CacheEvaluationReq cacheEvaluationReq) {
        // The day log is written only when the adapter reports that the evaluation insert
        // succeeded. A false return leaves both tables without the new entry.
        if (evuationReqDbAdapter.insert(cacheEvaluationReq))
            dayLogDbAdapter.insertEva(cacheEvaluationReq.getEvaluationReqBody());
    }

    /**
     * 根据活动id和课表id查询评估问卷
     *
     * @param courseid
     * @param scheduleid
     * @return
     */
    @Override
    public CacheEvaluationReq queryByCourseIdOrActionIds(int courseid, int scheduleid) {
        // Looks up a single cached questionnaire by course id and schedule id together; the
        // courseid parameter is passed as the adapter's course key.
        return evuationReqDbAdapter.queryByUcourseIdAndScheduleId(courseid, scheduleid);
    }

    @Override
    public void uploadedSuccess(int courseid, int scheduleid) {
        // Records in the evaluation adapter that this course/schedule pair was uploaded.
        evuationReqDbAdapter.uploadedSuccess(courseid, scheduleid);
    }

    @Override
    public List<CacheEvaluationReq> queryToUploadData() {
        // Returns the adapter's list of evaluations selected for upload; what qualifies is decided
        // inside EvuationReqDbAdapter.
        return evuationReqDbAdapter.queryToUploadData();
    }

    @Override
    public List<CacheEvaluationReq> queryAllEvaluation() {
        // Returns every cached evaluation, with no filtering applied in this class.
        return evuationReqDbAdapter.queryAll();
    }

    @Override
    public void queryDayLog(final int scheduleid, final DayLogListener listener) {
    }

    @Override
    public void getDayLog(final DayLogCriteria criteria, final DayLogListener listener) {
        // Requests one page of day logs described by the criteria. The listener may be null, as it
        // is when called from refreshDayLogCache, so it is null-checked before each use.
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.dayLogData(null, criteria, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                // A null result returns silently: no message is posted and the listener is not
                // called.
                if (result == null)
                    return;
                RequestResult requestResult = (RequestResult) result;
                requestResult.getPageableInfo();
                // The request criteria is stored as the result's data before posting. As a result,
                // 50001072 carries the criteria together with the pageable info the server
                // returned.
                requestResult.setData(criteria);
                PracticeLogic.this.sendMessage(50001072, requestResult);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendEmptyMessage(50001073);
                }
                // The listener is told after the message is posted, and it receives the raw server
                // response code.
                if (listener != null)
                    listener.fail(responseCode);
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendEmptyMessage(50001074);
                // For network errors the listener receives the literal string "50001074" in place
                // of a server response code.
                if (listener != null)
                    listener.fail("50001074");
            }
        });
    }

    @Override
    public void refreshDayLogCache() {
        // Builds a first-page request from the cached check date and count, or from defaults when
        // nothing is cached.
        String[] checkDateAndCount = dayLogDbAdapter.queryCheckDateAndCount();
        if (checkDateAndCount != null) {
            // An array of any length other than 2 skips the refresh entirely, without a message.
            if (checkDateAndCount.length == 2) {
                try {
                    DayLogCriteria criteria = new DayLogCriteria();
                    // Index 1 is the count. For example, "12" sets a total of 12, while null or
                    // empty sets 0. A non-numeric value such as "abc" throws before getDayLog, so
                    // no request is sent.
                    if (StringUtil.isNullOrEmpty(checkDateAndCount[1]))
                        criteria.setTotalNumber(0);
                    else
                        criteria.setTotalNumber(Integer.parseInt(checkDateAndCount[1]));
                    // Index 0 is the practice date. It is set only when non-empty, otherwise the
                    // criteria has no date.
                    if (!StringUtil.isNullOrEmpty(checkDateAndCount[0]))
                        criteria.setPracticeDate(checkDateAndCount[0]);
                    // Always page 1 with a page size of "5"; the page size is a string in
                    // DayLogCriteria.
                    criteria.setCurrentPageno(1);
                    criteria.setEachPageRows("5");
                    getDayLog(criteria, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no cached check info, the same first-page request is sent with a total of 0 and
            // no practice date.
            DayLogCriteria criteria = new DayLogCriteria();
            criteria.setTotalNumber(0);
            criteria.setCurrentPageno(1);
            criteria.setEachPageRows("5");
            getDayLog(criteria, null);
        }
    }

    @Override
    public void insertDayLogCache(DayLogForDbBody dayLog) {
        // Writes one day-log record into the local cache.
        dayLogDbAdapter.insert(dayLog);
    }

    @Override
    public List<List<DayLogData>> getPracticeLog(String createDate) {
        // A null date returns every stored record grouped by the adapter. Any non-null value,
        // including an empty string, is passed to the filtered query instead.
        if (createDate == null)
            return dayLogDbAdapter.queryExistRecord();
        else {
            return dayLogDbAdapter.queryExistRecord(createDate);
        }
    }

    @Override
    public void getStatisticsMovementLogOfMonth(MonthReqBody monthReqBody) {
        // Fetches the month's statistics. Success posts 50001078 with the result, failure posts an
        // empty 50001079, and a network error posts 10001001 with the code.
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.getStatisticsMovementLogOfMonth(null, monthReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001078, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendEmptyMessage(50001079);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    @Override
    public void getSearchMovementLogOfMonth(MonthReqBody monthReqBody) {
        // Fetches the month's movement-log index, with ids 50001080 on success and an empty
        // 50001081 on failure.
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.getSearchMovementLogOfMonth(null, monthReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001080, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendEmptyMessage(50001081);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    @Override
    public void getSearchMovementLogOfPrescriptionScheduleids(String ids) {
        // The ids string is sent unchanged under the key uprescriptionScheduleids. It is not split
        // or validated here.
        MapStrReqBody mapStrReqBody = new MapStrReqBody();
        mapStrReqBody.add("uprescriptionScheduleids", ids);

        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        // Success posts 50001082 with the result and failure posts an empty 50001083.
        practiceHttpManager.getSearchMovementLogOfPrescriptionScheduleids(null, mapStrReqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                PracticeLogic.this.sendMessage(50001082, result);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendEmptyMessage(50001083);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    @Override
    public String checkLocal2Update(String month, List<SearchMovementLogOfMonth> searchMovementLogOfMonths) {
        // Stores the month index through the adapter and returns whatever string putMonthIndex
        // produces.
        return dayLogDbAdapter.putMonthIndex(month, searchMovementLogOfMonths);
    }

    /**
     * 刷新本地该月的年历数据
     */
    @Override
    public void refreshMonth(String month) {
        // Delegates entirely to the adapter for the given month string.
        dayLogDbAdapter.refreshMonth(month);
    }

    @Override
    public List<SearchMovementLogOfMonth> queryExistMonthIndex(String month) {
        // Reads the cached month index only, without contacting the server.
        return dayLogDbAdapter.queryExistMonthIndex(month);
    }

    /**
     * 同步本地 和 服务器 的 活动和语音内容、信息
     *
     * @param scheduleid 课表ID
     */
    @Override
    public void syncCoursesResource(int scheduleid) {
        // Chooses the sync path by whether downloaded content already exists for the schedule.
        // With no stored content everything is fetched; otherwise only the differences are fetched
        // via searchActionAndVoice.
        if (actionVoiceDbAdapter.queryExistRecord(scheduleid) == null) {
            downloadAllActionAndVoice(scheduleid); // 如果本地没有记录，直接下载全部
        } else {
            searchActionAndVoice(scheduleid);
        }
    }

    /**
     * 获取服务器的 活动和语音内容、信息
     *
     * @param scheduleid 课表ID
     */
    @Override
    public void searchActionAndVoice(final int scheduleid) {
        // Fetches the server's current sync info for the schedule and compares it with the stored
        // snapshot.
        ActionAndVoiceReqBody reqBody = new ActionAndVoiceReqBody();
        reqBody.setScheduleid(scheduleid);
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.searchActionAndVoice(null, reqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                // A null result ends the sync with no message, so the caller receives neither
                // 50001086 nor an error.
                if (result == null) {//  服务器没有任何活动和语音数据
                    return;
                }
                ActionAndVoiceSync server = (ActionAndVoiceSync) result;//服务器上的活动和语音信息
                ActionAndVoiceSync local = syncActionVoiceLogDbAdapter.queryExistRecord(scheduleid); //本地的活动和语音信息
                // The first sync for a schedule just records the server snapshot as the baseline
                // and posts 50001086, without downloading anything.
                if (local == null) { //如果本地没有同步记录
                    if (server != null) {
                        syncActionVoiceLogDbAdapter.insert(scheduleid, server);  //插入服务器上的活动和语音信息
                    }
                    PracticeLogic.this.sendEmptyMessage(50001086);
                } else {
                    if (server == null) {
                        return;
                    }
                    // local.compareTo(server) produces the set of items handed to
                    // downloadActionAndVoice. The full server snapshot travels with it so it
                    // becomes the new baseline only after that download succeeds.
                    ActionAndVoiceSync updateList = local.compareTo(server);
                    downloadActionAndVoice(scheduleid, updateList, server);
                }
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendEmptyMessage(50001087);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    /**
     * 同步部分活动和语音
     *
     * @param scheduleid
     * @param actionVoice
     * @param server
     */
    @Override
    public void downloadActionAndVoice(final int scheduleid, final ActionAndVoiceSync actionVoice, final ActionAndVoiceSync server) {
        // && binds tighter than ||, so the early return happens when the diff is null, or when
        // both its action list and voice list are null or empty. For example, 0 actions and 2
        // voices still triggers a download.
        if (actionVoice == null || (actionVoice.getActionSynInfos() == null || actionVoice.getActionSynInfos().size() == 0)
                && (actionVoice.getVoiceLibrarySynInfos() == null || actionVoice.getVoiceLibrarySynInfos().size() == 0)) {
            //本地数据与服务器上数据一致，不需要同步任何数据
            sendEmptyMessage(50001086);
            return;
        }
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.downloadActionAndVoice(null, actionVoice, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                if (result == null)
                    return;
                // The baseline is replaced only after a successful, non-null download. A failed
                // download therefore keeps the old snapshot, and the next sync computes the same
                // differences again.
                syncActionVoiceLogDbAdapter.deleteRecord(scheduleid); // 清理同步记录
                syncActionVoiceLogDbAdapter.insert(scheduleid, server); // 插入同步记录
                //更新 actionVoice表的数据
                ActionAndVoiceDownload actionAndVoiceDownload = (ActionAndVoiceDownload) result;
                // Merges the downloaded items into the stored content for the schedule, then posts
                // 50001088.
                actionVoiceDbAdapter.update(scheduleid, actionAndVoiceDownload);
                sendEmptyMessage(50001088);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendEmptyMessage(50001089);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    @Override
    public ActionAndVoiceDownload getActionAndVoice(int scheduleid) {
        // Returns the stored content for the schedule, or whatever the adapter returns when none
        // exists; syncCoursesResource treats null as no record.
        return actionVoiceDbAdapter.queryExistRecord(scheduleid);
    }

    /**
     * 下载全部活动和语音
     *
     * @param scheduleid 本次课表ID
     */
    @Override
    public void downloadAllActionAndVoice(final int scheduleid) {
        // Fetches the complete content for a schedule. A null result returns with no message and
        // leaves the stored content untouched.
        ActionAndVoiceReqBody reqBody = new ActionAndVoiceReqBody();
        reqBody.setScheduleid(scheduleid);
        PracticeHttpManager practiceHttpManager = new PracticeHttpManager(getContext());
        practiceHttpManager.downloadAllActionAndVoice(null, reqBody, new IHttpCallBack() {
            @Override
            public void onSuccessful(Object t, Object result) {
                if (result == null) //服务器上没有数据。
                    return;
                // Starts searchActionAndVoice so the sync snapshot for this schedule is recorded
                // or compared. The stored content is then replaced: old rows for the schedule are
                // deleted before the new download is inserted, and 50001084 is posted.
                searchActionAndVoice(scheduleid);
                ActionAndVoiceDownload actionAndVoiceDownload = (ActionAndVoiceDownload) result;
                actionVoiceDbAdapter.deleteRecord(scheduleid);
                actionVoiceDbAdapter.insert(actionAndVoiceDownload, scheduleid);
                sendEmptyMessage(50001084);
            }

            @Override
            public void onFailure(Object t, String responseCode, String msg) {
                if ("2008".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001002);
                } else if ("2009".equals(responseCode)) {
                    PracticeLogic.this.sendEmptyMessage(10001003);
                } else {
                    PracticeLogic.this.sendEmptyMessage(50001085);
                }
            }

            @Override
            public void onNetWorkError(NetResponse.ResponseCode code) {
                PracticeLogic.this.sendMessage(10001001, code);
            }
        });
    }

    /**
     * Callback for getDayLog, passed alongside the message channel. It may be null.
     */
    public interface DayLogListener {
        /**
         * Receives the server response code on failure, or "50001074" on a network error.
         */
        void fail(String responseCode);

        void success(String practiceDate, List<DayLogData> dayLogs);
    }
}
