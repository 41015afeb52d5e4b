package com.calnenex.osdk.net.http;

import android.content.Context;

import com.telvevio.uhcontrol.util.ProperUtil;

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
        String base = ProperUtil.getProperties(context, "config", "ecgServerUrl");
        return new ServerUrls(base, base == null ? null : base + "/up");
    }
}
