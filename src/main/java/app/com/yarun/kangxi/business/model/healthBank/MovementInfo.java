/*
 * Holds the data for one movement: its name, cover image, grade and progress, heart rate, remark,
 * a type code, practice counts per week, per month and overall, and an intensity text. The class
 * only stores and returns these values.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * @运动量数据
 */
public class MovementInfo {

    /**
     * The string fields start as empty strings, so a newly constructed instance returns "" rather
     * than null until a setter replaces them.
     */
    private String movement = "";
    private String coverImage = "";
    /**
     * Numeric fields default to 0, and no ranges are checked, so a progress or grade value is kept
     * exactly as it was set.
     */
    private int gradeProgress;
    private int nowGrade;
    private int heartRate;
    private String remark = "";
    private int type;
    private int weekTimes;
    private int monthTimes;
    private int totalTimes;


    /**
     * Initialised to an empty string, like the other text fields.
     */
    private String intensitystr = "";

    public String getMovement() {
        return movement;
    }

    public void setMovement(String movement) {
        this.movement = movement;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getGradeProgress() {
        return gradeProgress;
    }

    public void setGradeProgress(int gradeProgress) {
        this.gradeProgress = gradeProgress;
    }

    public int getNowGrade() {
        return nowGrade;
    }

    public void setNowGrade(int nowGrade) {
        this.nowGrade = nowGrade;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWeekTimes() {
        return weekTimes;
    }

    public void setWeekTimes(int weekTimes) {
        this.weekTimes = weekTimes;
    }

    public int getMonthTimes() {
        return monthTimes;
    }

    public void setMonthTimes(int monthTimes) {
        this.monthTimes = monthTimes;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getIntensitystr() {
        return intensitystr;
    }

    public void setIntensitystr(String intensitystr) {
        this.intensitystr = intensitystr;
    }
}
