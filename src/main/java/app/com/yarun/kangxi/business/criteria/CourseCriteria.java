/*
 * Serializes paging fields plus a movement type filter as a JSON request body with Gson, which
 * includes the inherited paging fields.
 */
package app.com.yarun.kangxi.business.criteria;

import com.google.gson.Gson;

import app.com.yarun.kangxi.business.net.ReqBody;

/**
 * 课程列表的查询条件：分页与运动类型（"-1" 为全部）
 */
public class CourseCriteria extends PageableCriteria implements ReqBody {

    /**
     * String-typed, unlike the Integer filter in ScrollPageableCriteria.
     */
    private String movementType;

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }
}
