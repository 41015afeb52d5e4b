/*
 * Stores the chat user's own profile strings and a doctor id in one private SharedPreferences
 * file. Callers share one instance that is created on first use. Every getter returns null for a
 * key that was never set.
 */
package com.telvevio.usercareapp.easedb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天中“我”的资料：头像、性别、昵称等（键见 Constants.KEY_USER_*）和签约医生的聊天账号，
 * 存于 SharedPreferences。
 */
public class MyInfo {
    private static final String PREFS = "ease_my_info";
    private static final String KEY_HEAD_IMG = "headImgPath";
    private static final String KEY_DOCTOR_ID = "doctorId";

    /**
     * Created by the first getInstance call; the context passed to any later call is ignored.
     */
    private static MyInfo instance;
    private final SharedPreferences preferences;

    private MyInfo(Context context) {
        // Holding the application context keeps the shared instance from keeping an Activity
        // alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized MyInfo getInstance(Context context) {
        if (instance == null) {
            instance = new MyInfo(context);
        }
        return instance;
    }

    public void setHeadImgPath(String path) {
        // apply() writes to disk in the background, but the new value can be read back at once.
        preferences.edit().putString(KEY_HEAD_IMG, path).apply();
    }

    public String getHeadImgPath() {
        return preferences.getString(KEY_HEAD_IMG, null);
    }

    /**
     * Any key is accepted and shares the file with headImgPath and doctorId, so passing one of
     * those names overwrites that value.
     */
    public void setUserInfo(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getUserInfo(String key) {
        return preferences.getString(key, null);
    }

    public void setDoctorId(String doctorId) {
        preferences.edit().putString(KEY_DOCTOR_ID, doctorId).apply();
    }

    public String getDoctorId() {
        return preferences.getString(KEY_DOCTOR_ID, null);
    }
}
