/*
 * One schedule entry of a movement log as Gson maps it from the response. It holds ids and state,
 * and conditions before exercise such as meal, sleep, drink, drugs and injections. It also holds
 * blood pressure, heart rate and Gi values before and after exercise, heart rate and time for
 * preparation and relaxation activities, and the per-action records. It is the element type of the
 * sportnote PrescriptionInfos list. No field is derived from another, so each getter returns
 * exactly what the JSON or a setter stored.
 */
package app.com.yarun.kangxi.business.model.healthBank.sportnote;

import java.util.List;

public class PrescriptionScheduleInfos {
    /**
     * Numeric ids default to 0 when the JSON omits them, so 0 cannot be told apart from a missing
     * value.
     */
    private int uprescriptionid;
    private int movementType;
    private int id;
    /**
     * practiceDateStr and practiceDate are two separate strings from the JSON, and neither is
     * computed from the other. A caller using one must not assume the other is set.
     */
    private String practiceDateStr;
    private String title;  // 标题
    private String practiceDate;
    /**
     * An int taken as given; this class attaches no meaning to its values and checks no range.
     */
    private int state;

    /**
     * The before-exercise condition fields that follow are free-text strings, and each is null
     * when its key is absent.
     */
    private String mealQuantity;
    /**
     * Stored as a double, so fractional values survive; it is 0.0 when absent.
     */
    private double afterMealTime;
    private String sleepSituation;
    private String drinkWineSituation;
    /**
     * Blood pressure and heart rate values are ints. A JSON number with a fractional part, such as
     * 120.5, makes Gson's parse throw, while 120.0 is accepted as 120.
     */
    private int beforeExerciseHighBloodPressure;
    private int beforeExerciseLowBloodPressure;
    private int beforeExerciseHeartRate;
    /**
     * Gi values are doubles, unlike the int pressures and rates around them, and they are 0.0 when
     * absent.
     */
    private double beforeExerciseGi;
    private int afterExerciseHighBloodPressure;
    private int afterExerciseLowBloodPressure;
    private int afterExerciseHeartRate;
    private double afterExerciseGi;
    /**
     * Heart rate and time for the preparation and relaxation activities are four independent ints,
     * each 0 when the JSON omits it.
     */
    private int preparationActivitiesHeartRate;
    private int relaxationActivitiesHeartRate;
    private int preparationActivitiesTime;
    private int relaxationActivitiesTime;
    /**
     * Each situation string has a matching intro string. The two are stored separately, so either
     * may be null while the other is set.
     */
    private String drugSituation;
    private String drugIntro;
    private String injectionSituation;
    private String injectionIntro;
    /**
     * Per-action records of this entry, null when the JSON has no such key. The getter returns
     * this same list object, so changes made through it show in this entry.
     */
    private List<UserPrescriptionActionBorgInfos> userPrescriptionActionBorgInfos;

    /**
     * A separate string beside uprescriptionid; neither is derived from the other, so they can
     * disagree if only one is set.
     */
    private String uprescriptionstr;
    private int prescriptionorder; // 处方编号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrescriptionorder() {
        return prescriptionorder;
    }

    public void setPrescriptionorder(int prescriptionorder) {
        this.prescriptionorder = prescriptionorder;
    }

    public int getUprescriptionid() {
        return uprescriptionid;
    }

    public void setUprescriptionid(int uprescriptionid) {
        this.uprescriptionid = uprescriptionid;
    }

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public int getMovementType() {
        return movementType;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPracticeDateStr() {
        return practiceDateStr;
    }

    public void setPracticeDateStr(String practiceDateStr) {
        this.practiceDateStr = practiceDateStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUprescriptionstr() {
        return uprescriptionstr;
    }

    public void setUprescriptionstr(String uprescriptionstr) {
        this.uprescriptionstr = uprescriptionstr;
    }

    public List<UserPrescriptionActionBorgInfos> getUserPrescriptionActionBorgInfos() {
        return userPrescriptionActionBorgInfos;
    }

    public void setUserPrescriptionActionBorgInfos(List<UserPrescriptionActionBorgInfos> userPrescriptionActionBorgInfos) {
        this.userPrescriptionActionBorgInfos = userPrescriptionActionBorgInfos;
    }

    public String getSleepSituation() {
        return sleepSituation;
    }

    public void setSleepSituation(String sleepSituation) {
        this.sleepSituation = sleepSituation;
    }

    public String getDrugSituation() {
        return drugSituation;
    }

    public void setDrugSituation(String drugSituation) {
        this.drugSituation = drugSituation;
    }

    public String getDrugIntro() {
        return drugIntro;
    }

    public void setDrugIntro(String drugIntro) {
        this.drugIntro = drugIntro;
    }

    public String getInjectionSituation() {
        return injectionSituation;
    }

    public void setInjectionSituation(String injectionSituation) {
        this.injectionSituation = injectionSituation;
    }

    public String getInjectionIntro() {
        return injectionIntro;
    }

    public void setInjectionIntro(String injectionIntro) {
        this.injectionIntro = injectionIntro;
    }

    public String getDrinkWineSituation() {
        return drinkWineSituation;
    }

    public void setDrinkWineSituation(String drinkWineSituation) {
        this.drinkWineSituation = drinkWineSituation;
    }


    public String getMealQuantity() {
        return mealQuantity;
    }

    public void setMealQuantity(String mealQuantity) {
        this.mealQuantity = mealQuantity;
    }

    public double getAfterMealTime() {
        return afterMealTime;
    }

    public void setAfterMealTime(double afterMealTime) {
        this.afterMealTime = afterMealTime;
    }

    public int getBeforeExerciseHighBloodPressure() {
        return beforeExerciseHighBloodPressure;
    }

    public void setBeforeExerciseHighBloodPressure(int beforeExerciseHighBloodPressure) {
        this.beforeExerciseHighBloodPressure = beforeExerciseHighBloodPressure;
    }

    public int getBeforeExerciseLowBloodPressure() {
        return beforeExerciseLowBloodPressure;
    }

    public void setBeforeExerciseLowBloodPressure(int beforeExerciseLowBloodPressure) {
        this.beforeExerciseLowBloodPressure = beforeExerciseLowBloodPressure;
    }

    public int getBeforeExerciseHeartRate() {
        return beforeExerciseHeartRate;
    }

    public void setBeforeExerciseHeartRate(int beforeExerciseHeartRate) {
        this.beforeExerciseHeartRate = beforeExerciseHeartRate;
    }

    public double getBeforeExerciseGi() {
        return beforeExerciseGi;
    }

    public void setBeforeExerciseGi(double beforeExerciseGi) {
        this.beforeExerciseGi = beforeExerciseGi;
    }

    public int getAfterExerciseHighBloodPressure() {
        return afterExerciseHighBloodPressure;
    }

    public void setAfterExerciseHighBloodPressure(int afterExerciseHighBloodPressure) {
        this.afterExerciseHighBloodPressure = afterExerciseHighBloodPressure;
    }

    public int getAfterExerciseLowBloodPressure() {
        return afterExerciseLowBloodPressure;
    }

    public void setAfterExerciseLowBloodPressure(int afterExerciseLowBloodPressure) {
        this.afterExerciseLowBloodPressure = afterExerciseLowBloodPressure;
    }

    public int getAfterExerciseHeartRate() {
        return afterExerciseHeartRate;
    }

    public void setAfterExerciseHeartRate(int afterExerciseHeartRate) {
        this.afterExerciseHeartRate = afterExerciseHeartRate;
    }

    public double getAfterExerciseGi() {
        return afterExerciseGi;
    }

    public void setAfterExerciseGi(double afterExerciseGi) {
        this.afterExerciseGi = afterExerciseGi;
    }

    public int getPreparationActivitiesHeartRate() {
        return preparationActivitiesHeartRate;
    }

    public void setPreparationActivitiesHeartRate(int preparationActivitiesHeartRate) {
        this.preparationActivitiesHeartRate = preparationActivitiesHeartRate;
    }

    public int getRelaxationActivitiesHeartRate() {
        return relaxationActivitiesHeartRate;
    }

    public void setRelaxationActivitiesHeartRate(int relaxationActivitiesHeartRate) {
        this.relaxationActivitiesHeartRate = relaxationActivitiesHeartRate;
    }

    public int getPreparationActivitiesTime() {
        return preparationActivitiesTime;
    }

    public void setPreparationActivitiesTime(int preparationActivitiesTime) {
        this.preparationActivitiesTime = preparationActivitiesTime;
    }

    public int getRelaxationActivitiesTime() {
        return relaxationActivitiesTime;
    }

    public void setRelaxationActivitiesTime(int relaxationActivitiesTime) {
        this.relaxationActivitiesTime = relaxationActivitiesTime;
    }



}
