package com.calnenex.db;

/**
 * The SDK user logged in on this phone: the server's user id and the app's open id for it.
 */
public final class UserAccount {
    public String userId = "";
    public String openId = "";
    public String userName = "";
    public String loginTime = "";

    public boolean isEmpty() {
        return userId == null || userId.length() == 0;
    }
}
