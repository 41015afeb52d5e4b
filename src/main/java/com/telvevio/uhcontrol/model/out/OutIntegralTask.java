/*
 * Describes one integral task by id, type, title, content, frequency and an integral count, with
 * an isOk flag; every field is private with a plain getter and setter, and nothing is derived or
 * checked.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutIntegralTask implements Serializable {

    private String title;
    private String content;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when never set; unboxing it
     * into a plain boolean throws NullPointerException on null.
     */
    private Boolean isOk;
    private String integralTaskType;
    /**
     * Also boxed, so an unset integral reads as null rather than zero.
     */
    private Integer integral;
    private String integralTaskId;
    private String frequency;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getIsOk() {
        return isOk;
    }

    public void setIsOk(Boolean isOk) {
        this.isOk = isOk;
    }

    public String getIntegralTaskType() {
        return integralTaskType;
    }

    public void setIntegralTaskType(String integralTaskType) {
        this.integralTaskType = integralTaskType;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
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
}
