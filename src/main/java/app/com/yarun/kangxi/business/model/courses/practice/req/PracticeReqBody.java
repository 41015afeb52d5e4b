/*
 * Collects the id, course, prescription, prescription schedule and scheme ids needed to start a
 * practice session, and renders them as one JSON object with Gson.
 */
package app.com.yarun.kangxi.business.model.courses.practice.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

/**
 * 课程开始请求体
 *
 */
public class PracticeReqBody implements ReqBody {
    /**
     * Every field is a primitive int, so the body always holds all five keys, and any id never set
     * goes out as 0.
     */
    private int id;
    private int ucourseid;
    private int uprescriptionid;
    private int uprescriptionscheduleid;
    private int schemeid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUcourseid() {
        return ucourseid;
    }

    public void setUcourseid(int ucourseid) {
        this.ucourseid = ucourseid;
    }

    @Override
    public String toBody() {
        // Only serialization is offered here; no method parses JSON back into this type.
        return new Gson().toJson(this);
    }

    public int getUprescriptionid() {
        return uprescriptionid;
    }

    public void setUprescriptionid(int uprescriptionid) {
        this.uprescriptionid = uprescriptionid;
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
