/*
 * One action record inside a schedule entry, filled by Gson from the movement-log response. It
 * carries ids linking it to a user, a prescription, a schedule and a schedule module, plus the
 * module order and the action. It also holds the practice values groups, level, heart rate and
 * time, and text forms of the schedule, level and action. It has getters and setters only, and no
 * value is checked or derived.
 */
package app.com.yarun.kangxi.business.model.healthBank.sportnote;

public class UserPrescriptionActionBorgInfos {

    /**
     * Every int field defaults to 0 when the JSON omits it, so 0 also stands for a missing value.
     */
    private int id;
    private int userid;
    private int uprescriptionid;
    private int uprescriptionscheduleid;
    private int schedulemoduleid;
    /**
     * An int order within the module. This class does not sort records by it, so a caller that
     * needs that order must sort the list itself.
     */
    private int schedulemoduleorder;
    private int actionid;
    private int groups;
    /**
     * practiceLevel and its text form practiceLevelstr are set separately. Neither is derived from
     * the other, so they can disagree if only one is updated.
     */
    private int practiceLevel;
    private int heartRate;
    private  int practiceTime;
    private String uprescriptionschedulestr;
    private String practiceLevelstr;
    private  String actionstr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUprescriptionid() {
        return uprescriptionid;
    }

    public void setUprescriptionid(int uprescriptionid) {
        this.uprescriptionid = uprescriptionid;
    }

    public int getUprescriptionscheduleid() {
        return uprescriptionscheduleid;
    }

    public void setUprescriptionscheduleid(int uprescriptionscheduleid) {
        this.uprescriptionscheduleid = uprescriptionscheduleid;
    }

    public int getSchedulemoduleid() {
        return schedulemoduleid;
    }

    public void setSchedulemoduleid(int schedulemoduleid) {
        this.schedulemoduleid = schedulemoduleid;
    }

    public int getSchedulemoduleorder() {
        return schedulemoduleorder;
    }

    public void setSchedulemoduleorder(int schedulemoduleorder) {
        this.schedulemoduleorder = schedulemoduleorder;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public int getPracticeLevel() {
        return practiceLevel;
    }

    public void setPracticeLevel(int practiceLevel) {
        this.practiceLevel = practiceLevel;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(int practiceTime) {
        this.practiceTime = practiceTime;
    }

    public String getUprescriptionschedulestr() {
        return uprescriptionschedulestr;
    }

    public void setUprescriptionschedulestr(String uprescriptionschedulestr) {
        this.uprescriptionschedulestr = uprescriptionschedulestr;
    }

    public String getPracticeLevelstr() {
        return practiceLevelstr;
    }

    public void setPracticeLevelstr(String practiceLevelstr) {
        this.practiceLevelstr = practiceLevelstr;
    }

    public String getActionstr() {
        return actionstr;
    }

    public void setActionstr(String actionstr) {
        this.actionstr = actionstr;
    }
}
