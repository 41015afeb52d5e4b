/*
 * Reads one String value from the application's manifest meta-data through PackageManager, and
 * returns null instead of throwing.
 */
package com.telvevio.uhcontrol.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 推送相关：读取清单 application 下的 meta-data（如 api_key）。
 */
public class MQUtils {

    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the application has no meta-data, when the key is absent, or when its
            // value is not stored as a String, such as a numeric value.
            return info.metaData == null ? null : info.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
