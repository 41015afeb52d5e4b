/*
 * Holds one guardian's details as plain mutable fields, each read and written through its own
 * accessor with no validation, so any field may be null until a caller sets it. Only mapValue
 * starts non-null, as an empty map ready for extra key-value data, and the class is Serializable
 * so instances can be passed or stored in serialized form.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;

public class OutGuardianInfo implements Serializable {

    private String phone;
    private String contact;
    private String name;
    private String guardianIdCard;
    /**
     * Each instance gets its own empty map, and getMapValue hands back this same map, so callers
     * that put entries into the result change this object.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    private String areaId;
    private String address;
    private String id;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuardianIdCard() {
        return guardianIdCard;
    }

    public void setGuardianIdCard(String guardianIdCard) {
        this.guardianIdCard = guardianIdCard;
    }

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
