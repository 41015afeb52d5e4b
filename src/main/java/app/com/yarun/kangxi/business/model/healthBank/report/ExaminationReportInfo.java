/*
 * Response model for examination reports, filled from a JSON body by parseToObj. It holds the
 * per-date report entries and a structure list, with plain getters and setters for callers that
 * read the result.
 */
package app.com.yarun.kangxi.business.model.healthBank.report;

import com.google.gson.Gson;

import java.util.List;

public class ExaminationReportInfo {

    private List<PrescriptionInfos> prescriptionInfos;
    private List<UserHealthHistoryStructureList> userHealthHistoryStructureList;


    public List<PrescriptionInfos> getPrescriptionInfos() {
        return prescriptionInfos;
    }

    public void setPrescriptionInfos(List<PrescriptionInfos> prescriptionInfos) {
        this.prescriptionInfos = prescriptionInfos;
    }

    public List<UserHealthHistoryStructureList> getUserHealthHistoryStructureList() {
        return userHealthHistoryStructureList;
    }

    public void setUserHealthHistoryStructureList(List<UserHealthHistoryStructureList> userHealthHistoryStructureList) {
        this.userHealthHistoryStructureList = userHealthHistoryStructureList;
    }

    /**
     * Returns Object, so callers cast to ExaminationReportInfo. A null or empty body gives null,
     * malformed JSON makes Gson throw, and list keys missing from the JSON leave their fields null
     * rather than empty.
     */
    public static Object parseToObj(String body) {
        return new Gson().fromJson(body, ExaminationReportInfo.class);
    }
}
