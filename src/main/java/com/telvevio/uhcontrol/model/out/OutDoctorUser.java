/*
 * Holds profile Strings, a map of OutEscrowAccount values keyed by String, and a free-form map,
 * all set and read through plain accessors with no checks or copying. The escrow map starts null
 * while mapValue starts as an empty HashMap, so only mapValue can be filled in place before any
 * setter runs.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OutDoctorUser implements Serializable {

    private String id;
    private String headImg;
    private String name;
    private String phone;
    private String sex;
    private String goodAt;
    /**
     * Serializing this object needs the map implementation set here, and every OutEscrowAccount in
     * it, to be serializable; OutEscrowAccount itself is Serializable. The keys are not checked.
     */
    private Map<String,OutEscrowAccount> escrowAccountMap;
    private String type;
    /**
     * Values are typed Object, so serialization fails with NotSerializableException if any stored
     * value cannot be serialized.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    private String doctorJobTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public Map<String,OutEscrowAccount> getEscrowAccountMap() {
        return escrowAccountMap;
    }

    public void setEscrowAccountMap(Map<String,OutEscrowAccount> escrowAccountMap) {
        this.escrowAccountMap = escrowAccountMap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getDoctorJobTitle() {
        return doctorJobTitle;
    }

    public void setDoctorJobTitle(String doctorJobTitle) {
        this.doctorJobTitle = doctorJobTitle;
    }
}
