/*
 * Gathers one person's profile in a single mutable object: identity and contact fields, address
 * parts, disease flags, archive and service details, and links to a doctor, team, hospital and
 * health record by id. Related objects hang off it in two maps keyed by string, escrow accounts
 * and other devices, plus a free-form mapValue map. Every field is private with a plain getter and
 * setter; nothing is validated, derived or kept in step, so callers fill in only what they need
 * and must expect null elsewhere.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OutPeopleInfo implements Serializable {

    private String id;
    private String applyState;
    /**
     * Not initialised, so it is null until setEscrowAccountMap is called; the setter keeps the map
     * it is given rather than copying it, so later changes the caller makes to that map show
     * through here.
     */
    private Map<String,OutEscrowAccount> escrowAccountMap;
    private String name;
    private String headImg;
    private String sex;
    private String doctorId;
    /**
     * The only map that starts non-null: each instance gets its own empty HashMap, and getMapValue
     * returns that same map for callers to add entries to.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();
    private String teamId;
    private String provideId;
    /**
     * idCard and phone are free strings; no format, length or uniqueness is checked here.
     */
    private String idCard;
    private String phone;
    /**
     * diabetes, hypertension and old are boxed Integers, so an unset value is null rather than 0,
     * and unboxing one into an int throws NullPointerException.
     */
    private Integer diabetes;
    private Integer hypertension;
    private Integer old;
    /**
     * Held as a String, not a date type, so any format passes through unchanged; the same goes for
     * createArchivesTime and nextServiceTime.
     */
    private String birthDate;
    private String addressBorough;
    private String addressVillage;
    private String addressCommunity;
    /**
     * Stored as one String, not a collection, so any list of types lives inside the text and is
     * not split or parsed here.
     */
    private String peopleTypeList;
    private String healthRecordsId;
    /**
     * guardian and contact are plain strings; nothing here ties them to an OutGuardianInfo.
     */
    private String guardian;
    private String contact;
    private String createArchivesTime;
    private String nextServiceTime;
    private String serviceType;
    /**
     * Like escrowAccountMap, this is null until set and stored by reference, with
     * OutOtherDeviceInfo values keyed by string.
     */
    private Map<String,OutOtherDeviceInfo> deviceInfoMap;
    private String hospitalId;
    /**
     * Kept separately from phone; setting one leaves the other unchanged.
     */
    private String tel;
    private String householdCommunity;
    private String belongsCommunity;
    private String workUnits;
    private String createArchivesPeople;
    private String paymentMethod;
    /**
     * Stored independently of paymentMethod; nothing here requires it to be set, or to be empty,
     * when paymentMethod is.
     */
    private String otherPaymentMethod;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    /**
     * Returns the stored map itself, possibly null, so callers should check before iterating.
     */
    public Map<String,OutEscrowAccount> getEscrowAccountMap() {
        return escrowAccountMap;
    }

    public void setEscrowAccountMap(Map<String,OutEscrowAccount> escrowAccountMap) {
        this.escrowAccountMap = escrowAccountMap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Returns the live map, which setMapValue may have replaced, even with null.
     */
    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getProvideId() {
        return provideId;
    }

    public void setProvideId(String provideId) {
        this.provideId = provideId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getDiabetes() {
        return diabetes;
    }

    public void setDiabetes(Integer diabetes) {
        this.diabetes = diabetes;
    }

    public Integer getHypertension() {
        return hypertension;
    }

    public void setHypertension(Integer hypertension) {
        this.hypertension = hypertension;
    }

    public Integer getOld() {
        return old;
    }

    public void setOld(Integer old) {
        this.old = old;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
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

    public String getAddressCommunity() {
        return addressCommunity;
    }

    public void setAddressCommunity(String addressCommunity) {
        this.addressCommunity = addressCommunity;
    }

    public String getPeopleTypeList() {
        return peopleTypeList;
    }

    public void setPeopleTypeList(String peopleTypeList) {
        this.peopleTypeList = peopleTypeList;
    }

    public String getHealthRecordsId() {
        return healthRecordsId;
    }

    public void setHealthRecordsId(String healthRecordsId) {
        this.healthRecordsId = healthRecordsId;
    }

    public String getGuardian() {
        return guardian;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCreateArchivesTime() {
        return createArchivesTime;
    }

    public void setCreateArchivesTime(String createArchivesTime) {
        this.createArchivesTime = createArchivesTime;
    }

    public String getNextServiceTime() {
        return nextServiceTime;
    }

    public void setNextServiceTime(String nextServiceTime) {
        this.nextServiceTime = nextServiceTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Map<String,OutOtherDeviceInfo> getDeviceInfoMap() {
        return deviceInfoMap;
    }

    public void setDeviceInfoMap(Map<String,OutOtherDeviceInfo> deviceInfoMap) {
        this.deviceInfoMap = deviceInfoMap;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHouseholdCommunity() {
        return householdCommunity;
    }

    public void setHouseholdCommunity(String householdCommunity) {
        this.householdCommunity = householdCommunity;
    }

    public String getBelongsCommunity() {
        return belongsCommunity;
    }

    public void setBelongsCommunity(String belongsCommunity) {
        this.belongsCommunity = belongsCommunity;
    }

    public String getWorkUnits() {
        return workUnits;
    }

    public void setWorkUnits(String workUnits) {
        this.workUnits = workUnits;
    }

    public String getCreateArchivesPeople() {
        return createArchivesPeople;
    }

    public void setCreateArchivesPeople(String createArchivesPeople) {
        this.createArchivesPeople = createArchivesPeople;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getOtherPaymentMethod() {
        return otherPaymentMethod;
    }

    public void setOtherPaymentMethod(String otherPaymentMethod) {
        this.otherPaymentMethod = otherPaymentMethod;
    }
}
