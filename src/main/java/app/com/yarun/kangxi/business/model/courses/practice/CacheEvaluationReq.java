/*
 * Holds one cached evaluation upload. It carries course and schedule ids, a user id, a
 * PrescriptionRecordRegBody payload, done and uploaded flags, a failed-upload count with the
 * latest failure time, and a course type, course title and an end time. The accessors do no
 * checks, so any rule linking the flags, count and timestamps is kept by the code that fills them.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation.PrescriptionRecordRegBody;

import java.sql.Timestamp;

/**
 * Description: 缓存动作评估结果请求实体
 */

public class CacheEvaluationReq {

    private int id;
    private int ucourseId;
    private int scheduleId;
    private String userId;
    private int isDone;
    /**
     * isDone and isUploaded are ints rather than booleans and start at 0; uploadFailTimes also
     * starts at 0, and nothing here bounds or increments it.
     */
    private int isUploaded;
    private int uploadFailTimes;
    private PrescriptionRecordRegBody evaluationReqBody;
    /**
     * latestUploadFailTime and overTime are java.sql.Timestamp values that stay null until set.
     */
    private Timestamp latestUploadFailTime;
    private int coursesType;
    /**
     * coursesTitle starts as an empty string rather than null, though the setter still accepts
     * null.
     */
    private String coursesTitle = "";

    private Timestamp overTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUcourseId() {
        return ucourseId;
    }

    public void setUcourseId(int ucourseId) {
        this.ucourseId = ucourseId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public int getUploadFailTimes() {
        return uploadFailTimes;
    }

    public void setUploadFailTimes(int uploadFailTimes) {
        this.uploadFailTimes = uploadFailTimes;
    }

    public Timestamp getLatestUploadFailTime() {
        return latestUploadFailTime;
    }

    public void setLatestUploadFailTime(Timestamp latestUploadFailTime) {
        this.latestUploadFailTime = latestUploadFailTime;
    }

    public PrescriptionRecordRegBody getEvaluationReqBody() {
        return evaluationReqBody;
    }

    public void setEvaluationReqBody(PrescriptionRecordRegBody evaluationReqBody) {
        this.evaluationReqBody = evaluationReqBody;
    }

    public int getCoursesType() {
        return coursesType;
    }

    public void setCoursesType(int coursesType) {
        this.coursesType = coursesType;
    }

    public String getCoursesTitle() {
        return coursesTitle;
    }

    public void setCoursesTitle(String coursesTitle) {
        this.coursesTitle = coursesTitle;
    }

    public Timestamp getOverTime() {
        return overTime;
    }

    public void setOverTime(Timestamp overTime) {
        this.overTime = overTime;
    }
}
