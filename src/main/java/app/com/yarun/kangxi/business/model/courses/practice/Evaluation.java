/*
 * Holds one action's evaluation figures: action id and name, a count, a double value, an int
 * value, an action-main id kept as a string, and a practice time. BorgResult carries a list of
 * these.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

public class Evaluation {

    private int actionid; // 动作id
    private String actionName; // 动作名称
    private int times; // 次数
    private double losefat; // 减脂量   耗氧量 ：heroxy
    private int science; // 科学值    消耗热量 ：heroxyHeat
    /**
     * actionMain is a String here while Action keeps its actionMain as an int, so values moving
     * between the two need a conversion.
     */
    private String actionMain; // 动作要点ID
    private int practiceTime;
    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public double getLosefat() {
        return losefat;
    }

    public void setLosefat(double losefat) {
        this.losefat = losefat;
    }

    public int getScience() {
        return science;
    }

    public void setScience(int science) {
        this.science = science;
    }

    public String getActionMain() {
        return actionMain;
    }

    public void setActionMain(String actionMain) {
        this.actionMain = actionMain;
    }

    public int getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(int practiceTime) {
        this.practiceTime = practiceTime;
    }
}
