/*
 * A serializable bean of five String fields, devTypeId, peopleId, location, hospitalId and id,
 * each set and returned unchanged through its accessor pair.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InOtherDeviceInfo implements Serializable {

    private String devTypeId;
    private String peopleId;
    private String location;
    private String hospitalId;
    /**
     * id sits beside the other identifiers with no rule tying them together; all five start null
     * and may be set in any order.
     */
    private String id;

    public String getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
