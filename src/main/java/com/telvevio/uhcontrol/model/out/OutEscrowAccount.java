/*
 * Holds five Strings for an account entry, each stored and returned unchanged through plain
 * accessors. No method links userId, userType and accountType or checks any value.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutEscrowAccount implements Serializable {

    private String accountId;
    /**
     * No field is transient, so Java serialization writes accountPwd along with the other Strings.
     */
    private String accountPwd;
    private String userId;
    private String userType;
    private String accountType;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountPwd() {
        return accountPwd;
    }

    public void setAccountPwd(String accountPwd) {
        this.accountPwd = accountPwd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
