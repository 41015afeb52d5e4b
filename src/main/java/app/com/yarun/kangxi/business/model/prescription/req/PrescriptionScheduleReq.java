/*
 * Request body for fetching the progress detail list of one prescription; it carries the
 * prescription id plus the paging fields it inherits from PageableCriteria.
 */
package app.com.yarun.kangxi.business.model.prescription.req;

import app.com.yarun.kangxi.business.criteria.PageableCriteria;
import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

/**
 * 获取处方进度详情列表请求
 *
 */
public class PrescriptionScheduleReq extends PageableCriteria implements ReqBody {

    /**
     * 处方id
     */
    private int uprescriptionid;

    @Override
    public String toBody() {
        // Gson serializes this object's fields, including those inherited from PageableCriteria,
        // into a JSON string.
        return new Gson().toJson(this);
    }

    public int getUprescriptionid() {
        return uprescriptionid;
    }

    public void setUprescriptionid(int uprescriptionid) {
        this.uprescriptionid = uprescriptionid;
    }

}
