/*
 * Holds one question entry as seven Strings that are filled and read through plain accessors; no
 * method parses or checks them.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization can write any instance, provided both sides agree
 * on the default serialVersionUID derived from this class.
 */
public class OutChineseQuestion implements Serializable {

    private String questionContent;
    private String questionExplain;
    /**
     * score and questionScore are two separate Strings that nothing here keeps in step. Any
     * arithmetic needs the caller to parse them, which fails with NumberFormatException on text
     * that is not a number.
     */
    private String score;
    private String questionId;
    private String questionScore;
    /**
     * Nothing ties questionOption to questionOptionExplain, or questionContent to questionExplain;
     * each is set separately.
     */
    private String questionOption;
    private String questionOptionExplain;

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionExplain() {
        return questionExplain;
    }

    public void setQuestionExplain(String questionExplain) {
        this.questionExplain = questionExplain;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(String questionScore) {
        this.questionScore = questionScore;
    }

    public String getQuestionOption() {
        return questionOption;
    }

    public void setQuestionOption(String questionOption) {
        this.questionOption = questionOption;
    }

    public String getQuestionOptionExplain() {
        return questionOptionExplain;
    }

    public void setQuestionOptionExplain(String questionOptionExplain) {
        this.questionOptionExplain = questionOptionExplain;
    }
}
