/*
 * Serializable holder of fifteen user values, each with a plain getter and setter and no
 * validation. Two fields hold collections: imgList starts as an empty list, while escrowAccountMap
 * stays null until it is set. The getters return the stored references directly, so a caller that
 * changes a returned list or map changes this object too.
 */
package com.telvevio.uhcontrol.model;

import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserInfo implements Serializable {

    private String id;
    /**
     * Null until setEscrowAccountMap runs, so callers must check it before iterating.
     */
    private Map<String,OutEscrowAccount> escrowAccountMap;
    private String nickname;
    private String photo;
    private String sex;
    private String status;
    private String phone;
    private String approveName;
    private String idCard;
    /**
     * Starts as an empty ArrayList, so it is non-null on a fresh instance. setImgList can still
     * replace it with null.
     */
    private List<Map<String,Object>> imgList = new ArrayList<>();
    /**
     * The approve fields and birthDate, sex and the like are stored side by side as independent
     * Strings. Nothing compares or syncs them, for example approveSex with sex.
     */
    private String approveBirthday;
    private String approveNation;
    private String approveSex;
    private String approveAddress;
    private String birthDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String,OutEscrowAccount> getEscrowAccountMap() {
        return escrowAccountMap;
    }

    public void setEscrowAccountMap(Map<String,OutEscrowAccount> escrowAccountMap) {
        this.escrowAccountMap = escrowAccountMap;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getApproveName() {
        return approveName;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public List<Map<String,Object>> getImgList() {
        return imgList;
    }

    public void setImgList(List<Map<String,Object>> imgList) {
        this.imgList = imgList;
    }

    public String getApproveBirthday() {
        return approveBirthday;
    }

    public void setApproveBirthday(String approveBirthday) {
        this.approveBirthday = approveBirthday;
    }

    public String getApproveNation() {
        return approveNation;
    }

    public void setApproveNation(String approveNation) {
        this.approveNation = approveNation;
    }

    public String getApproveSex() {
        return approveSex;
    }

    public void setApproveSex(String approveSex) {
        this.approveSex = approveSex;
    }

    public String getApproveAddress() {
        return approveAddress;
    }

    public void setApproveAddress(String approveAddress) {
        this.approveAddress = approveAddress;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
