/*
 * One practice record: the date as a string, the practice time as an int and the fat loss as a
 * double. No units are fixed here, and the fields default to null or zero.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * 一次练习记录
 */
public class RecordInfo {

    private String practiceDate;

    private int practiceTime;

    private double losefat;

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public int getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(int practiceTime) {
        this.practiceTime = practiceTime;
    }

    public double getLosefat() {
        return losefat;
    }

    public void setLosefat(double losefat) {
        this.losefat = losefat;
    }
}
