package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InPeopleInfoTag implements Serializable {

    private String id;
    private String prescription;
    private String complication;
    private String followForm;
    private String ipoct;
    private String reservationService;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getIpoct() {
        return ipoct;
    }

    public void setIpoct(String ipoct) {
        this.ipoct = ipoct;
    }

    public String getReservationService() {
        return reservationService;
    }

    public void setReservationService(String reservationService) {
        this.reservationService = reservationService;
    }
}
