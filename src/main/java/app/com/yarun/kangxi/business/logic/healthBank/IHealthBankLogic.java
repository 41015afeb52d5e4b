package app.com.yarun.kangxi.business.logic.healthBank;

import app.com.yarun.kangxi.business.criteria.HealthCriteria;
import app.com.yarun.kangxi.business.model.IDReqBody;
import app.com.yarun.kangxi.business.model.healthBank.report.AddMyPhysicalExaminationReportReqBody;
import app.com.yarun.kangxi.business.model.healthBank.req.AddMyTodayPhysiologicalRecordReq;
import app.com.yarun.kangxi.business.model.healthBank.req.SavePhysiologicalDataInfo;

/**
 * @描述 健康银行  逻辑
 */
public interface IHealthBankLogic {

    /**
     * 获取健康银行展示数据
     */
    void userHealthBankIndex();

    /**
     * 获取用户练习课程
     */
    void userPracticeCourses(HealthCriteria courseRecordRequestBody);

    /**
     * 获取用户练习记录
     */
    void userPracticeRecords(HealthCriteria courseRecordRequestBody);

    /**
     * 离开课程
     * @param ucourseid 用户课程ID
     */
    void leavePracticeCourse(int ucourseid, int courseId,  String type);

    /**
     * 获取用户的指标记录
     */
    void userPhysiologicalIndexRecord();

    /**
     * 获取用户生理数据
     */
    void userPhysiologicalRecord(String name);

    /**
     * 获取今日用户的生理数据记录
     */
    void userTodayPhysiologicalRecord(String name);

    /**
     * 保存今日用户的生理数据
     */
    void userSaveTodayPhysiologicalRecord(SavePhysiologicalDataInfo savePhysiologicalDataInfo);

    /**
     * 获取所有用户的生理数据记录
     */
    void userAllPhysiologicalRecord();

    /**
     * 心跳轨迹
     */
    void myHeartRateTrajectory1(final IDReqBody sportNoteDetailReqBody);

    /**
     * 运动详情
     */
    void myMovementLogDetail1(IDReqBody sportNoteDetailReqBody);

    /**
     * 获取体检报告
     */
    void myPhysicalExaminationReport();

    /**
     * 添加体检报告
     * @param req_body 体检报告类
     */
    void addMyPhysicalExaminationReport(AddMyPhysicalExaminationReportReqBody req_body);

    /**
     * 上传图片
     */
    void uploadPhoto(String filePath);

    /**
     * 添加用户今日生理数据
     */
    void addMyTodayPhysiologicalRecord(AddMyTodayPhysiologicalRecordReq req, int special);
}
