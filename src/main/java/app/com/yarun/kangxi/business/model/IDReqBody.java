/*
 * Request body carrying only an int id, serialized by Gson from its own field; an id that was
 * never set is sent as 0.
 */
package app.com.yarun.kangxi.business.model;

import com.google.gson.Gson;

import app.com.yarun.kangxi.business.net.ReqBody;

/**
 * 只带 id 的请求：{"id":n}
 */
public class IDReqBody implements ReqBody {

    private int id;

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
