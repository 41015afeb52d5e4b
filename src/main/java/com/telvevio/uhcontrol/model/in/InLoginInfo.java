/*
 * Carries the inputs of a login attempt: phone with verification code, wxCode, secret key and id
 * card. It also holds an OutPeopleInfo and a UserInfo reference alongside them. It extends
 * BaseCacheInfo, and its accessors simply read or assign fields.
 */
package com.telvevio.uhcontrol.model.in;

import com.telvevio.uhcontrol.cache.BaseCacheInfo;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;

public class InLoginInfo extends BaseCacheInfo {
    private String id;
    private String phone;//手机号
    private String code;//验证码
    private String wxCode;//微信code
    private String secretKey;//秘钥

    /**
     * Id card number as a plain string, not validated here.
     */
    private String idCard;

    private OutPeopleInfo peopleInfo;
    private UserInfo accountInfo;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Only the getter is marked deprecated; setPeopleInfo below still assigns the field normally.
     */
    @Deprecated
    public OutPeopleInfo getPeopleInfo() {
        return peopleInfo;
    }

    public void setPeopleInfo(OutPeopleInfo peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    public UserInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(UserInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Prints the string fields and peopleInfo, which goes through its own toString. accountInfo is
     * not part of the output.
     */
    @Override
    public String toString() {
        return "InLoginInfo{"
                + "id='" + id + '\''
                + ", phone='" + phone + '\''
                + ", code='" + code + '\''
                + ", wxCode='" + wxCode + '\''
                + ", secretKey='" + secretKey + '\''
                + ", idCard='" + idCard + '\''
                + ", peopleInfo=" + peopleInfo
                + '}';
    }
}
