/*
 * One dated entry of an examination report as Gson maps it from the response: the practice date
 * plus the recorded values and images for that date. It is the element type of
 * ExaminationReportInfo's prescriptionInfos list and has no logic of its own.
 */
package app.com.yarun.kangxi.business.model.healthBank.report;

import java.util.List;

public class PrescriptionInfos {
    private String practiceDate;
    /**
     * Both lists are null, not empty, when the JSON lacks their keys, so check before iterating.
     */
    private List<UserHealthHistoryInfos> userHealthHistoryInfos;
    private List<HealthHistoryImageInfos> healthHistoryImageInfos;

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public List<UserHealthHistoryInfos> getUserHealthHistoryInfos() {
        return userHealthHistoryInfos;
    }

    public void setUserHealthHistoryInfos(List<UserHealthHistoryInfos> userHealthHistoryInfos) {
        this.userHealthHistoryInfos = userHealthHistoryInfos;
    }

    public List<HealthHistoryImageInfos> getHealthHistoryImageInfos() {
        return healthHistoryImageInfos;
    }

    public void setHealthHistoryImageInfos(List<HealthHistoryImageInfos> healthHistoryImageInfos) {
        this.healthHistoryImageInfos = healthHistoryImageInfos;
    }
}
