/*
 * Serializable request holder for points queries, carrying a resident, a task number, a frequency
 * code and paging values. Every accessor reads or assigns its field directly, and toString prints
 * all five fields.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InIntegral implements Serializable {
    private String peopleId;
    private String integralTaskId; // 积分任务编号
    /**
     * The frequency codes are Strings and are not checked against the listed values here.
     */
    private String frequency;//积分获取频率周期(1,每次登录 2,每天 4,每周一次)
    /**
     * Boxed so it can be null, the empty case the comment maps to "show all". This class only
     * carries the value; any paging is done by whoever reads it.
     */
    private Integer showCount;//积分列表显示多少条记录，为空则显示全部 = pageSize
    /**
     * Page index passed through unchanged; no minimum or default is applied here.
     */
    private Integer currentPage;// = pageNumber

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getIntegralTaskId() {
        return integralTaskId;
    }

    public void setIntegralTaskId(String integralTaskId) {
        this.integralTaskId = integralTaskId;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public String toString() {
        return "InIntegral{"
                + "peopleId='" + peopleId + '\''
                + ", integralTaskId='" + integralTaskId + '\''
                + ", frequency='" + frequency + '\''
                + ", showCount=" + showCount
                + ", currentPage=" + currentPage
                + '}';
    }
}
