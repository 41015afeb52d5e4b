/*
 * Request body carrying one schedule id; toBody turns it into JSON with a default Gson, which
 * leaves the field out while the boxed Integer is null.
 */
package app.com.yarun.kangxi.business.model.courses.addition.sync.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

public class ActionAndVoiceReqBody implements ReqBody {

    private Integer scheduleid;


    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public Integer getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(Integer scheduleid) {
        this.scheduleid = scheduleid;
    }
}
