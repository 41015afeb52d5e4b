/*
 * A serializable bean of ten String fields with matching getters and setters; no method
 * transforms, parses or checks a value, so whatever a caller sets is exactly what a later get
 * returns.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InPeopleInfo implements Serializable {

    private String sex;
    private String addressBorough;
    private String addressVillage;
    private String createArchivesUnits;
    private String name;
    private String addressCommunity;
    /**
     * birthDate is a String, not a date type, so its format is whatever the caller supplies and
     * nothing here parses or compares it.
     */
    private String birthDate;
    /**
     * Despite the name, peopleTypeList holds a single String rather than a collection; any list
     * structure inside it is up to the code that fills and reads it.
     */
    private String peopleTypeList;
    private String id;
    /**
     * phone is stored as text, so leading zeros or a plus sign survive unchanged.
     */
    private String phone;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddressBorough() {
        return addressBorough;
    }

    public void setAddressBorough(String addressBorough) {
        this.addressBorough = addressBorough;
    }

    public String getAddressVillage() {
        return addressVillage;
    }

    public void setAddressVillage(String addressVillage) {
        this.addressVillage = addressVillage;
    }

    public String getCreateArchivesUnits() {
        return createArchivesUnits;
    }

    public void setCreateArchivesUnits(String createArchivesUnits) {
        this.createArchivesUnits = createArchivesUnits;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressCommunity() {
        return addressCommunity;
    }

    public void setAddressCommunity(String addressCommunity) {
        this.addressCommunity = addressCommunity;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getPeopleTypeList() {
        return peopleTypeList;
    }

    public void setPeopleTypeList(String peopleTypeList) {
        this.peopleTypeList = peopleTypeList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
