/*
 * Holds five String fields for a follow-up record: id, followFormType, idCard, areaId and
 * peopleTypeList. Unlike the other request types here it is not Serializable and has no toString,
 * so printing it shows only the default Object form.
 */
package com.telvevio.uhcontrol.model.in;

public class InFollowIDInfo {
    /**
     * ID
     */
    private String id;

    /**
     * 随访类型
     */
    private String followFormType;

    /**
     * 身份证号码
     */
    private String idCard;

    /**
     * 区域ID
     */
    private String areaId;

    /**
     * 人群类别列表
     */
    private String peopleTypeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFollowFormType() {
        return followFormType;
    }

    public void setFollowFormType(String followFormType) {
        this.followFormType = followFormType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * peopleTypeList is one String, not a collection; nothing here splits it.
     */
    public String getPeopleTypeList() {
        return peopleTypeList;
    }

    public void setPeopleTypeList(String peopleTypeList) {
        this.peopleTypeList = peopleTypeList;
    }
}
