// WeChat OpenSDK stand-in (sign-in and share service, not rebuilt): no WeChat app is here, so requests go nowhere.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
