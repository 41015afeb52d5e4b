/*
 * Serializable holder of six String values with a plain getter and setter for each field; nothing
 * is checked, converted or derived.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class DietRecord implements Serializable {

    /**
     * Kept as text; no date parsing happens here, so any format the caller supplies is stored
     * unchanged.
     */
    private String adoptTime;
    /**
     * The four identifier-like fields are plain Strings with no link between them checked here, so
     * any combination, including all null, can be stored.
     */
    private String templateId;
    private String templateDayId;
    private String programmeId;
    private String userId;
    private String id;

    public String getAdoptTime() {
        return adoptTime;
    }

    public void setAdoptTime(String adoptTime) {
        this.adoptTime = adoptTime;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateDayId() {
        return templateDayId;
    }

    public void setTemplateDayId(String templateDayId) {
        this.templateDayId = templateDayId;
    }

    public String getProgrammeId() {
        return programmeId;
    }

    public void setProgrammeId(String programmeId) {
        this.programmeId = programmeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
