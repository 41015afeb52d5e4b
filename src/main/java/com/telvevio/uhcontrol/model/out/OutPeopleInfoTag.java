/*
 * Holds five independent String fields, prescription, complication, followForm, reservationService
 * and ipoct, each behind a plain getter and setter. No field is parsed, checked or derived from
 * another, so each is null until set and any text passes through as given.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutPeopleInfoTag implements Serializable {

    /**
     * Kept as text; a caller that stores a structured value must encode and decode it itself.
     */
    private String prescription;
    private String complication;
    private String followForm;
    private String reservationService;
    private String ipoct;

    public String getPrescription() {
        return prescription;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public String getFollowForm() {
        return followForm;
    }

    public void setFollowForm(String followForm) {
        this.followForm = followForm;
    }

    public String getReservationService() {
        return reservationService;
    }

    public void setReservationService(String reservationService) {
        this.reservationService = reservationService;
    }

    public String getIpoct() {
        return ipoct;
    }

    public void setIpoct(String ipoct) {
        this.ipoct = ipoct;
    }
}
