/*
 * Holds a user's health summary: a growth value, ranking text, practice counts and growth values
 * for week, month and quarter, and a list of per-movement entries. It has no parsing or
 * serialization code, so other code fills it through the setters and reads it through the getters.
 */
package app.com.yarun.kangxi.business.model.healthBank;

import java.util.List;

/**
 * @健康数据
 */
public class HealthInfo {
    /**
     * Both identifiers are stored as given; loginid is a string and is null until set.
     */
    private int id;
    private String loginid;
   //成长值
    private int growup;
    //运动品质
    private String ranking;
    //第一周体验次数
    private int weeknum;
    //第二周体验次数
    private int prevWeeknum;
    //第一月体验次数
    private int monthnum;
    //第一月成长值
    private int monthGrowup;
    //第二月体验次数
    private int prevMonthnum;
    //第一周成长值
    private int weekGrowup;
    //第一季度体验次数
    private int quarternum;
    //第一季度成长值
    private int quarterGrowup;

    /**
     * 运动量
     */
    private List<MovementInfo> movementInfos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public int getGrowup() {
        return growup;
    }

    public void setGrowup(int growup) {
        this.growup = growup;
    }

    /**
     * The ranking is text, so it is returned exactly as stored and may be null.
     */
    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    /**
     * The count and growth fields are ints and read 0 when never set, which cannot be told apart
     * from a real zero.
     */
    public int getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(int weeknum) {
        this.weeknum = weeknum;
    }

    public int getPrevWeeknum() {
        return prevWeeknum;
    }

    public void setPrevWeeknum(int prevWeeknum) {
        this.prevWeeknum = prevWeeknum;
    }

    public int getMonthnum() {
        return monthnum;
    }

    public void setMonthnum(int monthnum) {
        this.monthnum = monthnum;
    }

    public int getWeekGrowup() {
        return weekGrowup;
    }

    public void setWeekGrowup(int weekGrowup) {
        this.weekGrowup = weekGrowup;
    }

    public int getPrevMonthnum() {
        return prevMonthnum;
    }

    public void setPrevMonthnum(int prevMonthnum) {
        this.prevMonthnum = prevMonthnum;
    }

    public int getMonthGrowup() {
        return monthGrowup;
    }

    public void setMonthGrowup(int monthGrowup) {
        this.monthGrowup = monthGrowup;
    }

    public int getQuarternum() {
        return quarternum;
    }

    public void setQuarternum(int quarternum) {
        this.quarternum = quarternum;
    }

    public int getQuarterGrowup() {
        return quarterGrowup;
    }

    public void setQuarterGrowup(int quarterGrowup) {
        this.quarterGrowup = quarterGrowup;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object; it
     * is null until setMovementInfos is called.
     */
    public List<MovementInfo> getMovementInfos() {
        return movementInfos;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setMovementInfos(List<MovementInfo> movementInfos) {
        this.movementInfos = movementInfos;
    }
}
