/*
 * Models one action of a programme: one exercise entry, one diet entry, a list of drug reminders
 * and a list of monitoring items, plus a monitor id and a time range. The getters for those four
 * parts create an empty object or ArrayList on first access, so callers always get a non-null
 * value, and a setter given null only lasts until the next get. The four nested classes are inner,
 * not static, so every instance is tied to an enclosing ProgrammeAction and is serialized together
 * with it. The one computed value is timeStatus, which DrugReminding's four-argument constructor
 * derives from the reminder hour and the current clock.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProgrammeAction implements Serializable{
    //动作运动
    private ActionMotion actionMotion;
    /**
     * 如果actionMotion为null，则提前创建好，这样有动作运动时可直接对其属性赋值
     */
    public ActionMotion getActionMotion() {
        if (actionMotion == null) {
            // Unqualified new on an inner class means this.new ActionMotion(), so the created
            // object is bound to this ProgrammeAction.
            actionMotion = new ActionMotion();
        }
        return actionMotion;
    }

    /**
     * Stores the argument as is; null is allowed, and the next getActionMotion call then replaces
     * it with a fresh empty ActionMotion.
     */
    public void setActionMotion(ActionMotion actionMotion) {
        this.actionMotion = actionMotion;
    }

    //用药提醒
    private List<DrugReminding> drugRemindingList;

    public List<DrugReminding> getDrugRemindingList() {
        // The list handed out is the stored one, so a caller's add or remove changes this action's
        // reminders directly.
        if (drugRemindingList == null) {
            drugRemindingList = new ArrayList<>();
        }
        return drugRemindingList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setDrugRemindingList(List<DrugReminding> drugRemindingList) {
        this.drugRemindingList = drugRemindingList;
    }

    //监测
    private List<ActionMonitor> actionMonitorList;

    public List<ActionMonitor> getActionMonitorList() {
        // Same lazy creation as the reminder list, so an action with no monitoring items yields an
        // empty list rather than null.
        if (actionMonitorList == null) {
            actionMonitorList = new ArrayList<>();
        }
        return actionMonitorList;
    }

    public void setActionMonitorList(List<ActionMonitor> actionMonitorList) {
        this.actionMonitorList = actionMonitorList;
    }

    //膳食模板
    private ActionDiet actionDiet;

    public ActionDiet getActionDiet() {
        // Created on first read like the motion; setActionDiet further down can still store null,
        // which the next read replaces again.
        if (actionDiet == null) {
            actionDiet = new ActionDiet();
        }
        return actionDiet;
    }

    /**
     * 方案监测ID
     */
    private String programmemonitorId;

    public String getProgrammemonitorId() {
        return programmemonitorId;
    }

    public void setProgrammemonitorId(String programmemonitorId) {
        this.programmemonitorId = programmemonitorId;
    }

    /**
     * Start and end times are plain strings; nothing here parses, formats or checks that start
     * comes before end.
     */
    private String startTime;
    private String endTime;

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

    public void setActionDiet(ActionDiet actionDiet) {
        this.actionDiet = actionDiet;
    }

    /**
     * Exercise settings of the action: strength and aerobic targets and durations, a template id
     * and an action time. Being an inner class, it can only be built with an enclosing
     * ProgrammeAction instance, for example outer.new ActionMotion(...).
     */
    public class ActionMotion implements Serializable{
        private String actionId;
        private String templateId;
        private Integer powerTarget; //力量目标
        private Integer powerDuration; //力量时长
        private Integer aerobicTarget; //有氧目标
        private Integer aerobicDuration; //有氧时长
        /**
         * Not covered by the six-argument constructor; it stays null until setActionTime is
         * called.
         */
        private String actionTime;

        public ActionMotion() {

        }

        /**
         * Copies all six values without checks, and any Integer may be null. The assignment order
         * differs from the parameter order, but each field still gets its own parameter.
         */
        public ActionMotion(String actionId, String templateId, Integer powerTarget, Integer powerDuration, Integer aerobicTarget, Integer aerobicDuration) {
            this.actionId = actionId;
            this.templateId = templateId;
            this.powerDuration = powerDuration;
            this.powerTarget = powerTarget;
            this.aerobicDuration = aerobicDuration;
            this.aerobicTarget = aerobicTarget;
        }

        @Override
        public String toString() {
            return "ActionMotion{" +
                    "actionId='" + actionId + '\'' +
                    ", templateId='" + templateId + '\'' +
                    ", powerTarget=" + powerTarget +
                    ", powerDuration=" + powerDuration +
                    ", aerobicTarget=" + aerobicTarget +
                    ", aerobicDuration=" + aerobicDuration +
                    ", actionTime='" + actionTime + '\'' +
                    '}';
        }

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public Integer getPowerTarget() {
            return powerTarget;
        }

        public void setPowerTarget(Integer powerTarget) {
            this.powerTarget = powerTarget;
        }

        public Integer getPowerDuration() {
            return powerDuration;
        }

        public void setPowerDuration(Integer powerDuration) {
            this.powerDuration = powerDuration;
        }

        public Integer getAerobicTarget() {
            return aerobicTarget;
        }

        public void setAerobicTarget(Integer aerobicTarget) {
            this.aerobicTarget = aerobicTarget;
        }

        public Integer getAerobicDuration() {
            return aerobicDuration;
        }

        public void setAerobicDuration(Integer aerobicDuration) {
            this.aerobicDuration = aerobicDuration;
        }

        public String getActionTime() {
            return actionTime;
        }

        public void setActionTime(String actionTime) {
            this.actionTime = actionTime;
        }
    }

    /**
     * One medication reminder for a user: drug name, dose, reminder time, status fields and
     * timestamps. timeStatus is the only field derived from others, and only the four-argument
     * constructor derives it.
     */
    public class DrugReminding implements Serializable{
        private String doctorId;
        private String userId;
        private String commonName;
        private String dose;
        /**
         * status is set only through its setter and is separate from timeStatus, which the
         * constructor computes.
         */
        private Integer status;
        private String actiontime;
        private String createTime;
        private String updateTime;
        /**
         * 0 or 1 when built by the four-argument constructor; null after the no-argument
         * constructor unless setTimeStatus is used.
         */
        private Integer timeStatus;

        public DrugReminding() {

        }

        /**
         * Stores the four values, then sets timeStatus to 1 when the reminder hour is 00 or still
         * ahead of the current hour. It sets 0 otherwise, including when actiontime is null or
         * empty.
         */
        public DrugReminding(String userId, String actiontime, String commonName, String dose) {
            this.userId = userId;
            this.actiontime = actiontime;
            this.commonName = commonName;
            this.dose = dose;

            // Formats the current hour in the JVM's default time zone as two digits, 00 to 23.
            SimpleDateFormat format = new SimpleDateFormat("HH");
            String currentTime =format.format(new Date());

            // A missing time can't be compared, so it counts as 0 and parsing is skipped.
            if (actiontime == null || actiontime.equals("")) {
                timeStatus = 0;
                return;
            }
            // Takes the first two characters as the hour, so actiontime must start with two digits
            // such as "14:30". A one-character value throws StringIndexOutOfBoundsException, and
            // non-digits make Integer.parseInt below throw NumberFormatException.
            String hour = actiontime.substring(0, 2);
            // Hour 00 is treated as still to come whatever the current hour is, so a 00:xx
            // reminder always gets 1.
            if (hour.equals("00")) {
                timeStatus = 1;
                return;
            }
            // Strict comparison: at 09 o'clock "14:30" gives 9 < 14 and so 1. "09:45" gives 9 < 9,
            // which is false, and so 0, as does "08:00".
            if (Integer.parseInt(currentTime) < Integer.parseInt(hour)) {
                timeStatus = 1;
            } else {
                timeStatus = 0;
            }
        }

        public Integer getTimeStatus() {
            return timeStatus;
        }

        /**
         * Overrides the computed value; nothing checks that it is 0 or 1.
         */
        public void setTimeStatus(Integer timeStatus) {
            this.timeStatus = timeStatus;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getDose() {
            return dose;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getActiontime() {
            return actiontime;
        }

        /**
         * Changing actiontime here does not recompute timeStatus; that happens only in the
         * four-argument constructor.
         */
        public void setActiontime(String actiontime) {
            this.actiontime = actiontime;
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

        /**
         * timeStatus is not part of this text, and dose is printed without quotes, unlike the
         * other strings.
         */
        @Override
        public String toString() {
            return "DrugReminding{" +
                    "doctorId='" + doctorId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", commonName='" + commonName + '\'' +
                    ", dose=" + dose +
                    ", status=" + status +
                    ", actiontime='" + actiontime + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }

    /**
     * Monitoring item of a programme: a type, a planned count, a finished count and a finish
     * status. No constructor is declared, so only the implicit no-argument one exists, and every
     * field starts null until set.
     */
    public class ActionMonitor implements Serializable{
        private String id;
        private String programmeId;
        private String userId;
        private String actionTime;
        private Integer monitorType;
        /**
         * planNum, finishNum and finishStatus are independent here; nothing derives finishStatus
         * from the two counts or checks their range.
         */
        private Integer planNum;
        private Integer finishNum;
        private Integer finishStatus;
        private String createTime;
        private String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProgrammeId() {
            return programmeId;
        }

        public void setProgrammeId(String programmeId) {
            this.programmeId = programmeId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getActionTime() {
            return actionTime;
        }

        public void setActionTime(String actionTime) {
            this.actionTime = actionTime;
        }

        public Integer getMonitorType() {
            return monitorType;
        }

        public void setMonitorType(Integer monitorType) {
            this.monitorType = monitorType;
        }

        public Integer getPlanNum() {
            return planNum;
        }

        public void setPlanNum(Integer planNum) {
            this.planNum = planNum;
        }

        public Integer getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(Integer finishNum) {
            this.finishNum = finishNum;
        }

        public Integer getFinishStatus() {
            return finishStatus;
        }

        public void setFinishStatus(Integer finishStatus) {
            this.finishStatus = finishStatus;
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

        @Override
        public String toString() {
            return "ActionMonitor{" +
                    "id='" + id + '\'' +
                    ", programmeId='" + programmeId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", actionTime='" + actionTime + '\'' +
                    ", monitorType=" + monitorType +
                    ", planNum=" + planNum +
                    ", finishNum=" + finishNum +
                    ", finishStatus=" + finishStatus +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }

    /**
     * Diet template entry of the action, with the template's length in days, the recorded count
     * and the planned number of days. Like the other nested types, it is an inner class bound to a
     * ProgrammeAction.
     */
    public class ActionDiet implements Serializable{
        private String programmeId;
        private String templateId;
        private String templateName;
        private Integer templateDays; //模板天数
        private Integer recordNum; //已记录次数
        private Integer dayNum; //计划记录天数

        public ActionDiet() {

        }

        /**
         * Copies all six values without checks; nothing compares recordNum or dayNum with
         * templateDays.
         */
        public ActionDiet(String programmeId, String templateId, String templateName, Integer templateDays, Integer recordNum, Integer dayNum) {
            this.programmeId = programmeId;
            this.templateId = templateId;
            this.templateName = templateName;
            this.templateDays = templateDays;
            this.recordNum = recordNum;
            this.dayNum = dayNum;
        }

        @Override
        public String toString() {
            return "ActionDiet{" +
                    "programmeId='" + programmeId + '\'' +
                    ", templateId='" + templateId + '\'' +
                    ", templateName='" + templateName + '\'' +
                    ", templateDays=" + templateDays +
                    ", recordNum=" + recordNum +
                    ", dayNum=" + dayNum +
                    '}';
        }

        public String getProgrammeId() {
            return programmeId;
        }

        public void setProgrammeId(String programmeId) {
            this.programmeId = programmeId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public Integer getTemplateDays() {
            return templateDays;
        }

        public void setTemplateDays(Integer templateDays) {
            this.templateDays = templateDays;
        }

        public Integer getRecordNum() {
            return recordNum;
        }

        public void setRecordNum(Integer recordNum) {
            this.recordNum = recordNum;
        }

        public Integer getDayNum() {
            return dayNum;
        }

        public void setDayNum(Integer dayNum) {
            this.dayNum = dayNum;
        }
    }
}
