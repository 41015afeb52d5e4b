/*
 * Wraps a home-page payload of a title, a schedule label string and a list of PrescriptionInfo
 * entries, all built from JSON by Gson through parseToObj.
 */
package app.com.yarun.kangxi.business.model.prescription;

import com.google.gson.GsonBuilder;

import java.util.List;

public class HomePagePrescriptionInfo {
    /**
     * Has no initializer, so it stays null until it is set or the JSON supplies it.
     */
    private List<PrescriptionInfo> prescriptionScheduleModuleInfos;
    private String title;

    private String uprescriptionschedulestr;

    public List<PrescriptionInfo> getPrescriptionScheduleModuleInfos() {
        return prescriptionScheduleModuleInfos;
    }

    public void setPrescriptionScheduleModuleInfos(List<PrescriptionInfo> prescriptionScheduleModuleInfos) {
        this.prescriptionScheduleModuleInfos = prescriptionScheduleModuleInfos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns a HomePagePrescriptionInfo typed as Object, so callers must cast it. Malformed JSON
     * is not caught here, so a Gson exception reaches the caller.
     */
    public static Object parseToObj(String json) {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, HomePagePrescriptionInfo.class);
    }

    public String getUprescriptionschedulestr() {
        return uprescriptionschedulestr;
    }

    public void setUprescriptionschedulestr(String uprescriptionschedulestr) {
        this.uprescriptionschedulestr = uprescriptionschedulestr;
    }
}
