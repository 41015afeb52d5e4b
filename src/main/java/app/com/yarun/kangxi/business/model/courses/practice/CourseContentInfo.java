/*
 * Display row for a course content list, holding one action's name, cover image, set counts,
 * duration, calories and step or repetition count. Public flags tell the list what kind of row
 * this is and where it shows: the head and foot flags mark the merged warm-up and cool-down rows,
 * and the two show-in flags pick the evaluation or overview list. Nothing is derived here. The
 * time in seconds, its min and sec split, and the group text are each set separately, so callers
 * must keep them consistent.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

/**
 * 课程内容列表的一行：动作名、封面、组数、时长、消耗、步数或个数，以及显示标记
 */
public class CourseContentInfo {

    /** 热身动作（合并为第一行） */
    public boolean isHead;

    /** 放松动作（合并为最后一行） */
    public boolean isFoot;

    /**
     * Set when this row belongs in the evaluation list.
     */
    public boolean isShowInEvaluation;

    /**
     * Set when this row belongs in the overview list.
     */
    public boolean isShowInOverview;

    private String actionName;

    private String actionImage;

    /** 显示用的 "次数/组数" */
    private String group;

    /**
     * Numeric set count, while group holds the text shown to the user.
     */
    private int groups;

    /** 时长（秒） */
    private int time;

    /**
     * Minutes part of the duration. Example: time 125 matches min 2 and sec 5, but nothing here
     * computes or checks that.
     */
    private int min;

    private int sec;

    /**
     * Held as a double with no unit fixed here.
     */
    private double carolie;

    private int steps;

    private int number;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionImage() {
        return actionImage;
    }

    public void setActionImage(String actionImage) {
        this.actionImage = actionImage;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public double getCarolie() {
        return carolie;
    }

    public void setCarolie(double carolie) {
        this.carolie = carolie;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
