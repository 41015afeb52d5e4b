/*
 * Request body for adding a physical-examination report, made of two lists and a practice date.
 * toBody turns it into JSON for sending. Set the lists and the date first, because toBody reads
 * the fields as they are at the moment of the call.
 */
package app.com.yarun.kangxi.business.model.healthBank.report;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.GsonBuilder;

import java.util.List;

public class AddMyPhysicalExaminationReportReqBody implements ReqBody {
    private List<HealthHistoryImageInfos> healthHistoryImageInfos;
    private List<UserHealthHistoryInfosReqBody> userHealthHistoryInfos;
    private String practiceDate;


    public List<UserHealthHistoryInfosReqBody> getUserHealthHistoryInfos() {
        return userHealthHistoryInfos;
    }

    public void setUserHealthHistoryInfos(List<UserHealthHistoryInfosReqBody> userHealthHistoryInfos) {
        this.userHealthHistoryInfos = userHealthHistoryInfos;
    }

    public List<HealthHistoryImageInfos> getHealthHistoryImageInfos() {
        return healthHistoryImageInfos;
    }

    public void setHealthHistoryImageInfos(List<HealthHistoryImageInfos> healthHistoryImageInfos) {
        this.healthHistoryImageInfos = healthHistoryImageInfos;
    }

    @Override
    public String toBody() {
        // A new Gson is built on each call. The date pattern affects only Date values, so the
        // String practiceDate goes out exactly as set. Fields still null are left out of the JSON
        // by Gson's default.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(this);
    }

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }
}
