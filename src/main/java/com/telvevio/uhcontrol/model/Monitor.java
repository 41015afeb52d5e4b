/*
 * Serializable plan of what a user must monitor. It records whether blood pressure and blood sugar
 * checks are needed and done, and holds target ranges for systolic and diastolic pressure as
 * Integer and for fasting and post-meal sugar as Double. It also keeps required check counts per
 * day, per week and for a combined period, notes, and who modified the plan and when. showCount
 * and currentPage, a page size and page number, travel on the same object. With only the implicit
 * constructor, every field starts null, and nothing in the class links or validates fields.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class Monitor implements Serializable{

private String id;//主键ID
private String programmeCode;//方案代码
private String userId;//用户ID
/**
 * Boxed flag whose values are not interpreted anywhere in this class. Callers comparing it as an
 * int must handle null first, since unboxing null throws NullPointerException.
 */
private Integer hasPressure;//是否需要检测血压
private Integer hasSugar;//是否需要检测血糖
/**
 * Status is kept apart from hasPressure and hasSugar; setting one never changes the other.
 */
private Integer pressureStatus;//血压有效检测期内是否完成
private Integer sugarStatus;//血糖有效检测期内是否完成
/**
 * Kept as plain strings, with no parsing and no check that startTime comes before endTime.
 */
private String startTime;//开始时间
private String endTime;//结束时间
/**
 * Lower and upper bounds are stored independently. setSbpTargetLower(140) followed by
 * setSbpTargetUpper(120) leaves an inverted range that nothing here rejects.
 */
private Integer sbpTargetLower;//收缩压目标值下限
private Integer sbpTargetUpper;//收缩压目标值上限
private Integer dbpTargetLower;//舒张压目标值下限
private Integer dbpTargetUpper;//舒张压目标值上限
/**
 * Double rather than Integer, so fractional sugar targets keep their decimals.
 */
private Double fbgTargetLower;//空腹血糖目标值下限
private Double fbgTargetUpper;//空腹血糖目标值上限
private Double pbgTargetLower;//餐后血糖目标值下限
private Double pbgTargetUpper;//餐后血糖目标值上限
/**
 * Day, week and combined counts are independent: setting 2 per day does not fill in 14 per week.
 */
private Integer pressureDayNum;//血压检测次数要求/天
private Integer pressureWeekNum;//血压检测次数要求/周
private String pressureNote;//血压检测注意事项
private Integer pressureNum;//综合血压期检测次数要求
private Integer sugarDayNum;//血糖检测次数要求/天
private Integer sugarWeekNum;//血糖检测次数要求/周
private String sugarNote;//血糖检测注意事项
private Integer sugarNum;//综合血糖期检测次数要求
/**
 * hasModify, modifyDoctor and modifyTime each need their own setter call; none updates the others.
 */
private Integer hasModify;//修改标志
private String modifyDoctor;//修改的医生
private String modifyTime;//最近修改时间
/**
 * Boxed and not interpreted in this class.
 */
private Integer programmeStatus;//方案状态
private String createTime;//创建时间
private String updateTime;//更新时间
/**
 * Paging values stored with the plan data, so they are serialized and printed along with it.
 */
private Integer showCount;//显示记录数
private Integer currentPage;//当前页码

    @Override
    public String toString() {
        // Prints all 33 fields. String fields are wrapped in single quotes and numbers are not,
        // and a null shows as null in either form.
        return "Monitor{" +
                "id='" + id + '\'' +
                ", programmeCode='" + programmeCode + '\'' +
                ", userId='" + userId + '\'' +
                ", hasPressure=" + hasPressure +
                ", hasSugar=" + hasSugar +
                ", pressureStatus=" + pressureStatus +
                ", sugarStatus=" + sugarStatus +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", sbpTargetLower=" + sbpTargetLower +
                ", sbpTargetUpper=" + sbpTargetUpper +
                ", dbpTargetLower=" + dbpTargetLower +
                ", dbpTargetUpper=" + dbpTargetUpper +
                ", fbgTargetLower=" + fbgTargetLower +
                ", fbgTargetUpper=" + fbgTargetUpper +
                ", pbgTargetLower=" + pbgTargetLower +
                ", pbgTargetUpper=" + pbgTargetUpper +
                ", pressureDayNum=" + pressureDayNum +
                ", pressureWeekNum=" + pressureWeekNum +
                ", pressureNote='" + pressureNote + '\'' +
                ", pressureNum=" + pressureNum +
                ", sugarDayNum=" + sugarDayNum +
                ", sugarWeekNum=" + sugarWeekNum +
                ", sugarNote='" + sugarNote + '\'' +
                ", sugarNum=" + sugarNum +
                ", hasModify=" + hasModify +
                ", modifyDoctor='" + modifyDoctor + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", programmeStatus=" + programmeStatus +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", showCount=" + showCount +
                ", currentPage=" + currentPage +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgrammeCode() {
        return programmeCode;
    }

    public void setProgrammeCode(String programmeCode) {
        this.programmeCode = programmeCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Integer getHasPressure() {
        return hasPressure;
    }

    public void setHasPressure(Integer hasPressure) {
        this.hasPressure = hasPressure;
    }

    public Integer getHasSugar() {
        return hasSugar;
    }

    public void setHasSugar(Integer hasSugar) {
        this.hasSugar = hasSugar;
    }

    public Integer getPressureStatus() {
        return pressureStatus;
    }

    public void setPressureStatus(Integer pressureStatus) {
        this.pressureStatus = pressureStatus;
    }

    public Integer getSugarStatus() {
        return sugarStatus;
    }

    public void setSugarStatus(Integer sugarStatus) {
        this.sugarStatus = sugarStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getSbpTargetLower() {
        return sbpTargetLower;
    }

    public void setSbpTargetLower(Integer sbpTargetLower) {
        this.sbpTargetLower = sbpTargetLower;
    }

    public Integer getSbpTargetUpper() {
        return sbpTargetUpper;
    }

    public void setSbpTargetUpper(Integer sbpTargetUpper) {
        this.sbpTargetUpper = sbpTargetUpper;
    }

    public Integer getDbpTargetLower() {
        return dbpTargetLower;
    }

    public void setDbpTargetLower(Integer dbpTargetLower) {
        this.dbpTargetLower = dbpTargetLower;
    }

    public Integer getDbpTargetUpper() {
        return dbpTargetUpper;
    }

    public void setDbpTargetUpper(Integer dbpTargetUpper) {
        this.dbpTargetUpper = dbpTargetUpper;
    }

    /**
     * Returns a boxed Double. Using == between two such values compares references, so compare
     * with equals or doubleValue.
     */
    public Double getFbgTargetLower() {
        return fbgTargetLower;
    }

    public void setFbgTargetLower(Double fbgTargetLower) {
        this.fbgTargetLower = fbgTargetLower;
    }

    public Double getFbgTargetUpper() {
        return fbgTargetUpper;
    }

    public void setFbgTargetUpper(Double fbgTargetUpper) {
        this.fbgTargetUpper = fbgTargetUpper;
    }

    public Double getPbgTargetLower() {
        return pbgTargetLower;
    }

    public void setPbgTargetLower(Double pbgTargetLower) {
        this.pbgTargetLower = pbgTargetLower;
    }

    public Double getPbgTargetUpper() {
        return pbgTargetUpper;
    }

    public void setPbgTargetUpper(Double pbgTargetUpper) {
        this.pbgTargetUpper = pbgTargetUpper;
    }

    public Integer getPressureDayNum() {
        return pressureDayNum;
    }

    public void setPressureDayNum(Integer pressureDayNum) {
        this.pressureDayNum = pressureDayNum;
    }

    public Integer getPressureWeekNum() {
        return pressureWeekNum;
    }

    public void setPressureWeekNum(Integer pressureWeekNum) {
        this.pressureWeekNum = pressureWeekNum;
    }

    public String getPressureNote() {
        return pressureNote;
    }

    public void setPressureNote(String pressureNote) {
        this.pressureNote = pressureNote;
    }

    public Integer getPressureNum() {
        return pressureNum;
    }

    public void setPressureNum(Integer pressureNum) {
        this.pressureNum = pressureNum;
    }

    public Integer getSugarDayNum() {
        return sugarDayNum;
    }

    public void setSugarDayNum(Integer sugarDayNum) {
        this.sugarDayNum = sugarDayNum;
    }

    public Integer getSugarWeekNum() {
        return sugarWeekNum;
    }

    public void setSugarWeekNum(Integer sugarWeekNum) {
        this.sugarWeekNum = sugarWeekNum;
    }

    public String getSugarNote() {
        return sugarNote;
    }

    public void setSugarNote(String sugarNote) {
        this.sugarNote = sugarNote;
    }

    public Integer getSugarNum() {
        return sugarNum;
    }

    public void setSugarNum(Integer sugarNum) {
        this.sugarNum = sugarNum;
    }

    public Integer getHasModify() {
        return hasModify;
    }

    public void setHasModify(Integer hasModify) {
        this.hasModify = hasModify;
    }

    public String getModifyDoctor() {
        return modifyDoctor;
    }

    public void setModifyDoctor(String modifyDoctor) {
        this.modifyDoctor = modifyDoctor;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getProgrammeStatus() {
        return programmeStatus;
    }

    public void setProgrammeStatus(Integer programmeStatus) {
        this.programmeStatus = programmeStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    /**
     * No bounds check: zero or a negative page is stored as given.
     */
    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
