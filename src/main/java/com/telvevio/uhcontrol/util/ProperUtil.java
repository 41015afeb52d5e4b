/*
 * Loads a properties file from assets on every call and returns the value of one key.
 */
package com.telvevio.uhcontrol.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets 下的 properties 配置，例如 getProperties(ctx, "config", "serverUrl") 读 config.properties。
 */
public class ProperUtil {

    public static String getProperties(Context context, String file, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(file + ".properties")) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties.getProperty(key);
    }
}
