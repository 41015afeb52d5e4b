/*
 * Values shown on the home page detail: the user grade and its progress, blood glucose and the
 * pre-meal average with their arrow codes, and the current prescription's name and type. It also
 * holds several evaluation scores, practice counts overall and for the current week, and heart
 * rate and blood pressure with their arrows. Counts, heart rate, blood pressures and those arrows
 * are stored as double, and setters accept double, but their getters cast to int. A value set as
 * 72.9 therefore reads back as 72. The evaluations and glucose values are returned as double
 * unchanged.
 */
package app.com.yarun.kangxi.business.model.homePage;

//首页详情info
public class HomeDetailInfo {
    //用户等级进度
    private int userGradeProgress;//目前进度
    /**
     * Kept as free text, so no numeric comparison on the grade is possible here.
     */
    private String userGrade;//用户等级

    //血糖指数箭头
    private double gi;
    private int giArrow;//0不显示箭头 1红上 2绿下
    //餐前平均
    private double threemealsGiAvg;
    private int threemealsGiAvgArrow;//0不显示箭头 1红上 2绿下


    //处方名称
    private String prescriptionName;
    private int prescriptionType;

    //评价
    private double completionEvaluation;
    private double maximumAerobicEvaluation;
    private double highIntensityEvaluation;

    //目前处方
    private double practiceCountAll;
    private double heartRateRecoverEvaluation;
    private double bestIntensityEvaluation;
    //当周
    private double practiceCountWeek;

    //心率
    private double heartRate;
    //心率箭头
    private double heartRateArrow;

    //收缩压
    private double highBloodPressure;
    //收缩压箭头
    private double highBloodPressureArrow;

    //舒张压
    private double lowBloodPressure;
    //舒张压箭头
    private double lowBloodPressureArrow;

    public int getUserGradeProgress() {
        return userGradeProgress;
    }

    public void setUserGradeProgress(int userGradeProgress) {
        this.userGradeProgress = userGradeProgress;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    /**
     * Returned as a double without truncation, unlike heart rate and blood pressure, so decimal
     * glucose readings keep their fraction.
     */
    public double getGi() {
        return gi;
    }

    public void setGi(double gi) {
        this.gi = gi;
    }

    public int getGiArrow() {
        return giArrow;
    }

    public void setGiArrow(int giArrow) {
        this.giArrow = giArrow;
    }

    public double getThreemealsGiAvg() {
        return threemealsGiAvg;
    }

    public void setThreemealsGiAvg(double threemealsGiAvg) {
        this.threemealsGiAvg = threemealsGiAvg;
    }

    public int getThreemealsGiAvgArrow() {
        return threemealsGiAvgArrow;
    }

    public void setThreemealsGiAvgArrow(int threemealsGiAvgArrow) {
        this.threemealsGiAvgArrow = threemealsGiAvgArrow;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public int getPrescriptionType() {
        return prescriptionType;
    }

    public void setPrescriptionType(int prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public double getCompletionEvaluation() {
        return completionEvaluation;
    }

    public void setCompletionEvaluation(double completionEvaluation) {
        this.completionEvaluation = completionEvaluation;
    }

    public double getMaximumAerobicEvaluation() {
        return maximumAerobicEvaluation;
    }

    public void setMaximumAerobicEvaluation(double maximumAerobicEvaluation) {
        this.maximumAerobicEvaluation = maximumAerobicEvaluation;
    }

    public double getHighIntensityEvaluation() {
        return highIntensityEvaluation;
    }

    public void setHighIntensityEvaluation(double highIntensityEvaluation) {
        this.highIntensityEvaluation = highIntensityEvaluation;
    }

    public double getHeartRateRecoverEvaluation() {
        return heartRateRecoverEvaluation;
    }

    public void setHeartRateRecoverEvaluation(double heartRateRecoverEvaluation) {
        this.heartRateRecoverEvaluation = heartRateRecoverEvaluation;
    }

    public double getBestIntensityEvaluation() {
        return bestIntensityEvaluation;
    }

    public void setBestIntensityEvaluation(double bestIntensityEvaluation) {
        this.bestIntensityEvaluation = bestIntensityEvaluation;
    }

    /**
     * The cast truncates toward zero, so 12.7 becomes 12 and -0.5 becomes 0. Per Java's narrowing
     * rules, NaN becomes 0 and values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public int getPracticeCountAll() {
        return (int)practiceCountAll;
    }

    public void setPracticeCountAll(double practiceCountAll) {
        this.practiceCountAll = practiceCountAll;
    }

    /**
     * Same truncation as the overall count, so a weekly value of 3.9 shows as 3.
     */
    public int getPracticeCountWeek() {
        return (int)practiceCountWeek;
    }

    public void setPracticeCountWeek(double practiceCountWeek) {
        this.practiceCountWeek = practiceCountWeek;
    }

    /**
     * Truncated, not rounded: 72.9 beats per minute reads back as 72.
     */
    public int getHeartRate() {
        return (int)heartRate;
    }

    public void setHeartRate(double heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Stored as double but returned as int, so a value set as 2.0 can be compared with int codes
     * directly. A fractional 1.5 would read as 1.
     */
    public int getHeartRateArrow() {
        return (int)heartRateArrow;
    }

    public void setHeartRateArrow(double heartRateArrow) {
        this.heartRateArrow = heartRateArrow;
    }

    /**
     * Systolic pressure is truncated on read, for example 120.6 becomes 120.
     */
    public int getHighBloodPressure() {
        return (int)highBloodPressure;
    }

    public void setHighBloodPressure(double highBloodPressure) {
        this.highBloodPressure = highBloodPressure;
    }

    /**
     * Same int cast as the heart-rate arrow, so only the whole part of the stored value is visible
     * to callers.
     */
    public int getHighBloodPressureArrow() {
        return (int)highBloodPressureArrow;
    }

    public void setHighBloodPressureArrow(double highBloodPressureArrow) {
        this.highBloodPressureArrow = highBloodPressureArrow;
    }

    /**
     * Diastolic pressure is truncated the same way, for example 80.9 becomes 80.
     */
    public int getLowBloodPressure() {
        return (int)lowBloodPressure;
    }

    public void setLowBloodPressure(double lowBloodPressure) {
        this.lowBloodPressure = lowBloodPressure;
    }

    /**
     * Truncated to int like the other arrow getters.
     */
    public int getLowBloodPressureArrow() {
        return (int)lowBloodPressureArrow;
    }

    public void setLowBloodPressureArrow(double lowBloodPressureArrow) {
        this.lowBloodPressureArrow = lowBloodPressureArrow;
    }
}
