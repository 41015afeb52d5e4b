/*
 * Wraps one private SharedPreferences file, opened once in the constructor, with typed get and put
 * calls.
 */
package com.telvevio.uhcontrol.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写。
 */
public class PreferenceUtil {
    private final SharedPreferences mPreferences;

    public PreferenceUtil(Context context, String file) {
        mPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background but updates memory at once, so a get right after
        // this already sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
