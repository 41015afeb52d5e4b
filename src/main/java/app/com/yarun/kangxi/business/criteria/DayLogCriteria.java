/*
 * Builds a JSON request body with Gson for paging through daily logs, using its own paging fields
 * instead of PageableCriteria's.
 */
package app.com.yarun.kangxi.business.criteria;

import com.google.gson.Gson;

import app.com.yarun.kangxi.business.net.ReqBody;

/**
 * 每日运动日志的查询条件：本地已有条数、查询起始日期、页码与每页条数
 */
public class DayLogCriteria implements ReqBody {

    /**
     * A default of 0 is serialized when it is not set.
     */
    private int totalNumber;

    private String practiceDate;

    /**
     * Paging starts at 1 here too.
     */
    private int currentPageno = 1;

    /**
     * Kept as a String, unlike the int eachPageRows in PageableCriteria; Gson leaves it out when
     * it is null.
     */
    private String eachPageRows;

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public int getCurrentPageno() {
        return currentPageno;
    }

    public void setCurrentPageno(int currentPageno) {
        this.currentPageno = currentPageno;
    }

    public String getEachPageRows() {
        return eachPageRows;
    }

    public void setEachPageRows(String eachPageRows) {
        this.eachPageRows = eachPageRows;
    }
}
