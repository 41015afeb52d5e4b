/*
 * Describes one points record for a person: the task it came from, the points earned and already
 * used, an expiry time, a state and a creation time. A free-form mapValue map sits alongside. All
 * values are stored and returned unchanged, with no checks between fields.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;

public class OutIntegralItem implements Serializable{
    /**
     * Starts as an empty map and is handed out by reference through getMapValue. Caller changes
     * alter this object, and setMapValue(null) makes it null.
     */
    private HashMap<String,Object> mapValue = new HashMap<String,Object>();
    // id
    private String id;
    //签约人ID
    private String peopleId;
    //任务ID
    private String integralTaskId;
    //获得积分
    private Long integral;
    //已消耗积分
    private Long usedIntegral;
    //失效时间
    private String expTime;
    //状态
    private Long state;
    //创建时间
    private String createTime;

    public HashMap<String, Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String, Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public Long getIntegral() {
        return integral;
    }

    public void setIntegral(Long integral) {
        this.integral = integral;
    }

    /**
     * Remaining points are not stored. A caller derives them, for example integral 100 minus
     * usedIntegral 30 leaves 70. Both start null, so unboxing either before it is set throws
     * NullPointerException, and nothing stops usedIntegral exceeding integral.
     */
    public Long getUsedIntegral() {
        return usedIntegral;
    }

    public void setUsedIntegral(Long usedInteegral) {
        this.usedIntegral = usedInteegral;
    }

    /**
     * Expiry and creation times are plain Strings. Nothing here parses them or compares them with
     * the current time.
     */
    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }

    /**
     * state is a nullable Long. The class defines no allowed values for it.
     */
    public Long getState() {
        return state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "OutIntegralItem{" +
                "mapValue=" + mapValue +
                ", id='" + id + '\'' +
                ", peopleId='" + peopleId + '\'' +
                ", integralTaskId='" + integralTaskId + '\'' +
                ", integral=" + integral +
                ", usedIntegral=" + usedIntegral +
                ", expTime='" + expTime + '\'' +
                ", state=" + state +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
