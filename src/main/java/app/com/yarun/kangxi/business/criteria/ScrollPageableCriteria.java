/*
 * Paging criteria whose body Gson serializes together with an optional movement type.
 */
package app.com.yarun.kangxi.business.criteria;

import com.google.gson.Gson;

import app.com.yarun.kangxi.business.net.ReqBody;

/**
 * 滚动加载的分页条件，附处方运动类型（1 有氧，2 力量）
 */
public class ScrollPageableCriteria extends PageableCriteria implements ReqBody {

    /**
     * Boxed so an unset filter stays null, which Gson omits from the body.
     */
    private Integer movementType;

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public Integer getMovementType() {
        return movementType;
    }

    public void setMovementType(Integer movementType) {
        this.movementType = movementType;
    }
}
