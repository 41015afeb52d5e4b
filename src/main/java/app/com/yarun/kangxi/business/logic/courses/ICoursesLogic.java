package app.com.yarun.kangxi.business.logic.courses;

import app.com.yarun.kangxi.business.criteria.CourseCriteria;
import app.com.yarun.kangxi.business.criteria.ScrollPageableCriteria;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.req.PrescriptionScheduleReq;

/**
 * 处方与课程列表逻辑；结果都以消息码送出
 */
public interface ICoursesLogic {

    /**
     * 首页处方模块（1 有氧，2 力量）：130001036 HomePagePrescriptionInfo，失败 130001037 错误码
     */
    void homePageUserPrescriptionScheduleModule(int movementType);

    /**
     * 处方列表：130001003 ResultMessageAction{actionId, criteria, RequestResult}，失败 130001004
     */
    void findPrescription(int actionId, ScrollPageableCriteria criteria);

    /**
     * 开启处方：130001007，失败 130001008
     */
    void openPrescription(PrescriptionInfo prescriptionInfo);

    /**
     * 处方进度列表：130001005 ResultMessageAction{criteria, RequestResult}，失败 130001006
     */
    void findPrescriptionSchedule(PrescriptionScheduleReq req);

    /**
     * 处方方案：130001009 List&lt;PrescriptionSchemeInfo&gt;，失败 130001010
     */
    void findPrescriptionScheme(int uprescriptionscheduleid);

    /**
     * 通用处方列表：130001022 ResultMessageAction，失败 130001023
     */
    void findNormalPrescription(int actionId, CourseCriteria criteria);

    /**
     * 推荐训练课程：50001001，失败 50001002
     */
    void findRecommendTrainingCourses(int actionId, CourseCriteria criteria);

    /**
     * 全部训练课程：50001001，失败 50001002
     */
    void findAllTrainingCourses(int actionId, CourseCriteria criteria);

    /**
     * 全部康复课程：50001005，失败 50001006
     */
    void findAllRehabilitationCourses(int actionId, CourseCriteria criteria);

    /**
     * 推荐康复课程：50001007，失败 50001008
     */
    void findRecommendRehabilitationCourses(int actionId, CourseCriteria criteria);

    /**
     * 课程讲座：50001009，失败 50001010
     */
    void findAllLectureCourses(int actionId, CourseCriteria criteria);
}
