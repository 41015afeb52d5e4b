package com.telvevio.usercareapp.view.workspace.faceplat.model;

/**
 * Answer of the identity check: how far the live face matches the ID card holder (0 to 100).
 */
public class LivenessVsIdcardResult {
    private double score;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
