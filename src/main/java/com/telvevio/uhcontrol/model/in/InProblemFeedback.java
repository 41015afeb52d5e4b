/*
 * A serializable bean of four String fields, feedbackType, feedbackContent, personId and softName,
 * each with a getter and setter that pass the value through unchanged.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InProblemFeedback implements Serializable {

    private String feedbackType;
    /**
     * feedbackContent has no length limit or trimming here, so any size or whitespace a caller
     * sets is kept as is.
     */
    private String feedbackContent;
    private String personId;
    private String softName;

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }
}
