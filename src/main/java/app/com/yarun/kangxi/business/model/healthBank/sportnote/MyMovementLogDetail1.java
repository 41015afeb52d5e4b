/*
 * Response model for a user's movement log, built from JSON by parseToObj into a user id and a
 * list of dated sportnote PrescriptionInfos entries.
 */
package app.com.yarun.kangxi.business.model.healthBank.sportnote;

import com.google.gson.Gson;

import java.util.List;

public class MyMovementLogDetail1 {

    private int userid;

    private List<PrescriptionInfos> prescriptionInfos;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public List<PrescriptionInfos> getPrescriptionInfos() {
        return prescriptionInfos;
    }

    public void setPrescriptionInfos(List<PrescriptionInfos> prescriptionInfos) {
        this.prescriptionInfos = prescriptionInfos;
    }

    /**
     * Returns Object for the caller to cast. A missing userid stays 0, and a missing list stays
     * null.
     */
    public static Object parseToObj(String body) {
        return new Gson().fromJson(body, MyMovementLogDetail1.class);
    }
}
