/*
 * Request body holding physiological records under the JSON key records. Set the list, then call
 * toBody to get the JSON string to send.
 */
package app.com.yarun.kangxi.business.model.healthBank.req;

import app.com.yarun.kangxi.business.model.healthBank.PhysiologicalRecordInfo;
import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

import java.util.List;

public class SavePhysiologicalDataInfo implements ReqBody {

    private List<PhysiologicalRecordInfo> records;


    @Override
    public String toBody() {
        // If records was never set, Gson omits the key and the body is an empty object.
        return new Gson().toJson(this);
    }

    public List<PhysiologicalRecordInfo> getRecords() {
        return records;
    }

    public void setRecords(List<PhysiologicalRecordInfo> records) {
        this.records = records;
    }
}
