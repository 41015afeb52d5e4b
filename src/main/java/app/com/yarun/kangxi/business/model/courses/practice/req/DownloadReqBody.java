/*
 * Carries the course, schedule and prescription ids for a course download request and serializes
 * them to JSON with Gson.
 */
package app.com.yarun.kangxi.business.model.courses.practice.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

/**
 * 课程下载请求体
 *
 */
public class DownloadReqBody implements ReqBody {
    /**
     * All four ids are primitive ints, so any id left unset is sent as 0 rather than being left
     * out of the body.
     */
    private int ucourseid;
    private int scheduleid;
    private int uprescriptionid;
    private int uprescriptionscheduleid;

    public int getUcourseid() {
        return ucourseid;
    }

    public void setUcourseid(int ucourseid) {
        this.ucourseid = ucourseid;
    }

    public int getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(int scheduleid) {
        this.scheduleid = scheduleid;
    }

    @Override
    public String toBody() {
        // Gson takes the JSON keys from the field names, so the field names decide the wire format
        // and the setter names do not.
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
}
