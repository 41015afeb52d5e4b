package com.calnenex.osdk.net.http;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK server: base is where the account and check calls go, upload where records go.
 */
public final class ServerUrls {
    public final String base;
    public final String upload;

    public ServerUrls(String base, String upload) {
        this.base = base;
        this.upload = upload;
    }

    /**
     * The server the app's settings name: ecgServerUrl in its config.properties; records go to
     * &lt;that&gt;/up. Without the setting there is no server and every call fails.
     */
    public static ServerUrls fromSettings(Context context) {
        String base = null;
        try (InputStream in = context.getAssets().open("config.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            base = properties.getProperty("ecgServerUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ServerUrls(base, base == null ? null : base + "/up");
    }
}
