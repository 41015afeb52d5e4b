/*
 * A serializable holder for one string, questionType, set and read through plain accessors with no
 * checks.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InChineseQuestion implements Serializable {

    private String questionType;

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
