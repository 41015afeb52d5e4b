/*
 * Serializable holder of nine String values, each with a plain getter and setter. Nothing is
 * hashed, encoded, validated or cleared here; each value stays in the object exactly as set until
 * replaced.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class Login implements Serializable {

    private String phone;
    private String code;
    private String password;
    private String secretKey;
    /**
     * Held as text, while ErrorCode values are ints. Comparing the two needs a conversion, for
     * example String.valueOf(ErrorCode.NO_USER.getCode()) gives "400104".
     */
    private String errCode;
    private String token;
    private String escrowAccount;
    private String id;
    /**
     * A separate field from password, so both values can be set on one instance at the same time.
     */
    private String newPassword;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEscrowAccount() {
        return escrowAccount;
    }

    public void setEscrowAccount(String escrowAccount) {
        this.escrowAccount = escrowAccount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
