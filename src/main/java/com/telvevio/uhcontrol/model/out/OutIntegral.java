/*
 * Carries one person's points totals. sumIntegral and todayIntegral are Long values starting at 0,
 * while peopleId starts null.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutIntegral implements Serializable {
    private String peopleId;
    //总积分
    private Long sumIntegral = 0L;
    //今日积分
    private Long todayIntegral = 0L;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    /**
     * Nothing here adds todayIntegral into sumIntegral or checks that it is smaller. Each total is
     * set independently by its own setter.
     */
    public Long getSumIntegral() {
        return sumIntegral;
    }

    public void setSumIntegral(Long sumIntegral) {
        this.sumIntegral = sumIntegral;
    }

    public Long getTodayIntegral() {
        return todayIntegral;
    }

    public void setTodayIntegral(Long todayIntegral) {
        this.todayIntegral = todayIntegral;
    }

    @Override
    public String toString() {
        return "OutIntegral{" +
                "peopleId='" + peopleId + '\'' +
                ", sumIntegral=" + sumIntegral +
                ", todayIntegral=" + todayIntegral +
                '}';
    }
}
