/*
 * Serializable holder of eight nullable values with a plain getter and setter for each field. The
 * numeric fields are boxed types, so each can be null independently, and no value is computed from
 * the others.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class MotionAction implements Serializable {

    private String actionTime;
    /**
     * Not derived from the duration and target fields. No range is enforced, so a value outside 0
     * to 1 or 0 to 100 can be stored.
     */
    private Double finishPercent;
    /**
     * The duration and target pairs are boxed Integers. Null is possible, and dividing them after
     * unboxing throws a NullPointerException on null, or an ArithmeticException when a target is
     * 0.
     */
    private Integer powerDuration;
    private Integer powerTarget;
    private Integer aerobicDuration;
    private Integer aerobicTarget;
    private String userId;
    private String templateId;

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public Double getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(Double finishPercent) {
        this.finishPercent = finishPercent;
    }

    public Integer getPowerDuration() {
        return powerDuration;
    }

    public void setPowerDuration(Integer powerDuration) {
        this.powerDuration = powerDuration;
    }

    public Integer getPowerTarget() {
        return powerTarget;
    }

    public void setPowerTarget(Integer powerTarget) {
        this.powerTarget = powerTarget;
    }

    public Integer getAerobicDuration() {
        return aerobicDuration;
    }

    public void setAerobicDuration(Integer aerobicDuration) {
        this.aerobicDuration = aerobicDuration;
    }

    public Integer getAerobicTarget() {
        return aerobicTarget;
    }

    public void setAerobicTarget(Integer aerobicTarget) {
        this.aerobicTarget = aerobicTarget;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
