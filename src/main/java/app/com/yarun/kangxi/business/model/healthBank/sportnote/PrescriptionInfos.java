/*
 * One practice date in a movement log, holding that day's schedule entries. It is the element type
 * of MyMovementLogDetail1's list and is filled by Gson.
 */
package app.com.yarun.kangxi.business.model.healthBank.sportnote;

import java.util.List;

public class PrescriptionInfos {
    private String practiceDate;
    /**
     * Null when the JSON omits the key, so check before iterating.
     */
    private List<PrescriptionScheduleInfos> prescriptionScheduleInfos;

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public List<PrescriptionScheduleInfos> getPrescriptionScheduleInfos() {
        return prescriptionScheduleInfos;
    }

    public void setPrescriptionScheduleInfos(List<PrescriptionScheduleInfos> prescriptionScheduleInfos) {
        this.prescriptionScheduleInfos = prescriptionScheduleInfos;
    }
}
