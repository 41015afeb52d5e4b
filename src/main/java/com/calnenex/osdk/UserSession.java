package com.calnenex.osdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnenex.db.UserAccount;

import test.com.TestCallEcgActivity;

/**
 * What the SDK keeps between runs (preferences): the developer-check status ("" to check again,
 * "0..." failed, "1" or "2" passed), the logged-in user, an open id marked for clearing, and the
 * mains notch frequency.
 */
final class UserSession {
    private static final String NAME = "osdk_session";
    private final Context context;
    private SharedPreferences prefs;

    UserSession(Context context) {
        this.context = context;
        load();
    }

    /** Reads the stored values again. */
    void load() {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    String getStatus() {
        return prefs.getString("status", "");
    }

    void setStatus(String status) {
        prefs.edit().putString("status", status).commit();
    }

    UserAccount getUser() {
        UserAccount user = new UserAccount();
        user.userId = prefs.getString("userId", "");
        user.openId = prefs.getString("userOpenId", "");
        user.userName = prefs.getString("userName", "");
        user.loginTime = prefs.getString("loginTime", "");
        return user;
    }

    void clearUser() {
        prefs.edit().remove("userId").remove("userOpenId").remove("userName").remove("loginTime")
                .remove("token").remove("refreshToken").remove("expiry").remove("extra").commit();
    }

    String getOpenId() {
        return prefs.getString("openId", "");
    }

    void setOpenId(String openId) {
        prefs.edit().putString("openId", openId).commit();
    }

    /**
     * Keeps the user the server logged in. token, refresh and expiry come with some logins; extra
     * is kept for the caller.
     */
    void saveLogin(String openId, String userId, String loginTime, String token, String refreshToken,
                   String expiry, String extra, String userName) {
        prefs.edit().putString("userOpenId", openId).putString("userId", userId).putString("loginTime", loginTime)
                .putString("token", token).putString("refreshToken", refreshToken).putString("expiry", expiry)
                .putString("extra", extra).putString("userName", userName).commit();
    }

    TestCallEcgActivity.NotchFrequency getFrequency() {
        try {
            return TestCallEcgActivity.NotchFrequency.valueOf(prefs.getString("frequency", "NO"));
        } catch (IllegalArgumentException e) {
            return TestCallEcgActivity.NotchFrequency.NO;
        }
    }

    void setFrequency(TestCallEcgActivity.NotchFrequency frequency) {
        prefs.edit().putString("frequency", frequency.name()).commit();
    }
}
