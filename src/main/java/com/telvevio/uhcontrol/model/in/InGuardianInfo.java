/*
 * A serializable record of nine String fields, each with a getter and setter that store and return
 * the value unchanged; there is only the default constructor, so every field is null until its
 * setter is called.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InGuardianInfo implements Serializable {

    private String id;
    private String contact;
    private String areaId;
    private String address;
    /**
     * idCard and guardianIdCard are separate fields with no link in code; setting one leaves the
     * other untouched.
     */
    private String idCard;
    private String guardianIdCard;
    private String name;
    private String phone;
    /**
     * peopleId, like id, is a plain string; nothing here checks that it refers to an existing
     * record or that it differs from id.
     */
    private String peopleId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getGuardianIdCard() {
        return guardianIdCard;
    }

    public void setGuardianIdCard(String guardianIdCard) {
        this.guardianIdCard = guardianIdCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
