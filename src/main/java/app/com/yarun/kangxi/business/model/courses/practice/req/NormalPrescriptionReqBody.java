/*
 * Request body for downloading or practising a general prescription. Gson serializes it into JSON
 * whose keys uprescriptionscheduleid and schemeid come from the field names. Both ints are written
 * as 0 when they were never set, since primitives are always included.
 */
package app.com.yarun.kangxi.business.model.courses.practice.req;

import com.google.gson.Gson;

import app.com.yarun.kangxi.business.net.ReqBody;

/**
 * 通用处方的下载/练习请求：处方进度 id 与方案 id
 */
public class NormalPrescriptionReqBody implements ReqBody {

    private int uprescriptionscheduleid;

    private int schemeid;

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public int getUprescriptionscheduleid() {
        return uprescriptionscheduleid;
    }

    public void setUprescriptionscheduleid(int uprescriptionscheduleid) {
        this.uprescriptionscheduleid = uprescriptionscheduleid;
    }

    public int getSchemeid() {
        return schemeid;
    }

    public void setSchemeid(int schemeid) {
        this.schemeid = schemeid;
    }
}
