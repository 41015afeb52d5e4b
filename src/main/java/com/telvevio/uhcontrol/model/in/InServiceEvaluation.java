/*
 * A serializable bean of four Strings, evaluatePeopleId, id, evaluateText and evaluateType, each
 * set and returned unchanged.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InServiceEvaluation implements Serializable {

    private String evaluatePeopleId;
    /**
     * id and evaluatePeopleId are separate fields; nothing here relates them, so each must be set
     * on its own.
     */
    private String id;
    private String evaluateText;
    /**
     * evaluateType is free text here; no method restricts it to a set of values.
     */
    private String evaluateType;

    public String getEvaluatePeopleId() {
        return evaluatePeopleId;
    }

    public void setEvaluatePeopleId(String evaluatePeopleId) {
        this.evaluatePeopleId = evaluatePeopleId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }
}
