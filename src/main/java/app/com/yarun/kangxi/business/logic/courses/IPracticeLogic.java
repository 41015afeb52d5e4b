/*
 * Declares the practice-course logic. It covers joining and deleting courses, starting and rating
 * exercises and prescriptions, and syncing action and voice resources. It also caches ratings
 * locally for later upload and reads monthly and daily movement logs. Most methods return void,
 * while the delete methods return an int and the cache queries return their stored entries. The
 * cached-rating methods share the types CacheEvaluationReq and CacheBorgEvaluationReq, so the
 * insert, query and commit calls all work on the same records. The day-log reads take a
 * PracticeLogic.DayLogListener, so their results arrive through that callback rather than a return
 * value.
 */
package app.com.yarun.kangxi.business.logic.courses;

import app.com.yarun.kangxi.business.criteria.DayLogCriteria;
import app.com.yarun.kangxi.business.model.courses.addition.download.ActionAndVoiceDownload;
import app.com.yarun.kangxi.business.model.courses.addition.sync.ActionAndVoiceSync;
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

import java.util.List;

public interface IPracticeLogic {
    /**
     * 加入我的练习
     *
     * @param body
     */
    void join(JoinBody body);

    /**
     * 删除我的练习
     *
     * @param body 课程id
     */
    int delete(int body);

    /**
     * 开始练习
     *
     * @param reqBody
     */
    void startExercise(PracticeReqBody reqBody);

    /**
     * 获取课程信息
     */
    void getIntroduction(int courseId);

    /**
     * 获取训练计划
     */
    void getPlan(int courseId);

    /**
     * 获取正常处方计划
     */
    void getNormalPrescriptionPlan(int courseId);

    /**
     * 发送消息
     */
    void sendMessage(int courseId);

    /**
     * 博格
     */
    void borg(BorgReqBody reqBody, boolean isServer);


    /**
     * Void counterpart of getActionAndVoice; both take a course id, but only getActionAndVoice
     * hands back the ActionAndVoiceDownload directly.
     */
    void searchActionAndVoice(int courseId);

    /**
     * 获取动作以及语音
     *
     * @param courseId
     */
    ActionAndVoiceDownload getActionAndVoice(int courseId);


    /**
     * Takes a network type code plus two ActionAndVoiceSync objects of the same type; only their
     * parameter names tell the plain one from the JSON one, so callers must keep the argument
     * order.
     */
    void downloadActionAndVoice(int networkType, ActionAndVoiceSync actionAndVoiceSync, ActionAndVoiceSync actionAndVoiceSyncJson);


    /**
     * Takes a serial number together with a course id, the same pair of ints that
     * deleteLocalEvuation uses to identify a cached entry.
     */
    void uploadedSuccess(int serialNumber, int courseId);

    /**
     * Accepts a batch of CacheBorgEvaluationReq, the same type that insert(CacheBorgEvaluationReq)
     * stores and that the action-list overload of queryByCourseIdOrActionIds returns.
     */
    void commitCache(List<CacheBorgEvaluationReq> cacheBorgEvaluations);

    /**
     * Returns CacheEvaluationReq entries, the type that insert(CacheEvaluationReq) stores and
     * queryAllEvaluation also returns.
     */
    List<CacheEvaluationReq> queryToUploadData();

    /**
     * 正常课程打分
     */
    void evaluation(EvaluationReqBody reqBody);

    /**
     * 打分用户运动难易程度
     *
     * @param body
     */
    void evaluation(UserPracticeRecordRegBody body);

    /*查询是否有被缓存的评分操作*/
    CacheEvaluationReq queryByCourseIdOrActionIds(int courseId, int actionIds);


    /*查询是否有被缓存的评分操作*/
    List<CacheBorgEvaluationReq> queryByCourseIdOrActionIds(int courseId, List<NewAction> actions);

    /*查询所有的评分操作*/
    List<CacheEvaluationReq> queryAllEvaluation();

    /*插入被缓存的评分操作*/
    void insert(CacheEvaluationReq cacheEvaluation);

    /**
     * Java chooses between this overload and insert(CacheEvaluationReq) by the static type of the
     * argument.
     */
    void insert(CacheBorgEvaluationReq borgEvaluation);

    void deleteLocalEvuation(int courseId, int serialNumber);

    /**
     * 打分记录
     *
     * @param recordRegBody
     */
    void prescriptionEvaluation(UserPracticeRecordRegBody recordRegBody);

    /**
     * 记录开始运动处方
     */
    void startPrescriptionExercise(PracticeReqBody reqBody);


    /**
     * 记录开始运动处方
     */
    void startNormalPrescription(NormalPrescriptionReqBody reqBody);

    /**
     * 正常处方打分
     *
     * @param recordRegBody
     */
    void prescriptionEvaluation(PrescriptionRecordRegBody recordRegBody);

    /**
     * 正常处方打分
     *
     * @param recordRegBody
     */
    void normalPrescriptionEvaluation(PrescriptionRecordRegBody recordRegBody);

    /**
     * 删除本地js和视频
     * @param courseId
     */
    void syncCoursesResource(int courseId);

    /**
     * 删除
     * @param parentCourseId
     * @return
     */
    int deleteByCourseId(int parentCourseId);

    /**
     * 下载所有信息
     * @param courseIds
     */
    void downloadAllActionAndVoice(int courseIds);

    /**
     * The month arrives as a String, so its expected format is set by the implementation; the
     * result is nested as a list of DayLogData lists.
     */
    List<List<DayLogData>> getPracticeLog(String month);

    List<SearchMovementLogOfMonth> queryExistMonthIndex(String searchMonth);

    /**
     * Takes the same month string as queryExistMonthIndex plus a list of the type it returns, and
     * answers with a String rather than a boolean.
     */
    String checkLocal2Update(String searchMonth, List<SearchMovementLogOfMonth> localData);

    /**
     * 刷新月份,获取当前月的数据
     *
     * @param search_month
     */
    void refreshMonth(String search_month);

    /**
     * 月统计
     */
    void getStatisticsMovementLogOfMonth(MonthReqBody monthReqBody);

    /**
     * Takes the same MonthReqBody as getStatisticsMovementLogOfMonth and likewise returns nothing.
     */
    void getSearchMovementLogOfMonth(MonthReqBody monthReqBody);

    /**
     * 获取所有的处方df
     * @param scheduleids           正常处方的scheduleID
     */
    void getSearchMovementLogOfPrescriptionScheduleids(String scheduleids);

    // ----------------- 每日运动日志缓存 start ------------------------------

    /**
     * 提交缓存数据
     */
    void prescriptionDone();

    /**
     * 查询日志
     * @param criteria
     */
    void getDayLog(DayLogCriteria criteria, PracticeLogic.DayLogListener listener);
    /**
     * 缓存每日运动日志
     */
    void insertDayLogCache(DayLogForDbBody dayLogResponse);

    /**
     * Takes no arguments, so a caller cannot choose which cached day-log entries it touches.
     */
    void refreshDayLogCache();

    /**
     * Looks up by an int key and reports through the same listener type as getDayLog.
     */
    void queryDayLog(int key, PracticeLogic.DayLogListener listener);

}
