/*
 * Adds nothing to PageableCriteria except Gson serialization of its page number and page size as
 * the request body.
 */
package app.com.yarun.kangxi.business.criteria;

import com.google.gson.Gson;

import app.com.yarun.kangxi.business.net.ReqBody;

/**
 * 健康银行列表的分页条件
 */
public class HealthCriteria extends PageableCriteria implements ReqBody {

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }
}
