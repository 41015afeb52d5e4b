package com.calnenex.osdk.net;

/**
 * Who logs in: the app's user and app, and the phone it runs on.
 */
public final class LoginInfo {
    public String openId;
    public String appSecret;
    public String packageName;
    public String channelId;
    public String appKey;
    public String clientType;
    public String appVersion;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String platform;
    public String sdkVersion;
    public String deviceId;
}
