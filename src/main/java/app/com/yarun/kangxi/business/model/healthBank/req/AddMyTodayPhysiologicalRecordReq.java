/*
 * Request body that wraps a list of today's physiological records. toBody writes the list under
 * the JSON key records, and parseToObj reads the same shape back, returning Object for the caller
 * to cast.
 */
package app.com.yarun.kangxi.business.model.healthBank.req;

import app.com.yarun.kangxi.business.model.healthBank.MyTodayPhysiologicalRecordInfo;
import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

import java.util.List;

public class AddMyTodayPhysiologicalRecordReq implements ReqBody {

    private List<MyTodayPhysiologicalRecordInfo> records;


    @Override
    public String toBody() {
        // A records list that was never set is left out of the JSON rather than written as null.
        return new Gson().toJson(this);
    }

    public List<MyTodayPhysiologicalRecordInfo> getRecords() {
        return records;
    }

    public void setRecords(List<MyTodayPhysiologicalRecordInfo> records) {
        this.records = records;
    }

    public static Object parseToObj(String body) {
        return new Gson().fromJson(body, AddMyTodayPhysiologicalRecordReq.class);
    }
}
