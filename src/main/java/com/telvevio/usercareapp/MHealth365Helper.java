package com.telvevio.usercareapp;

import android.content.Context;

import com.calnenex.osdk.EcgOpenApiCallback;
import com.calnenex.osdk.EcgOpenApiHelper;
import com.telvevio.uhcontrol.util.ProperUtil;

/**
 * 心电 SDK 设备回调的中转：SDK 只认一个回调对象（本类），当前测量界面通过 setOsdkCallback 接收。
 */
public class MHealth365Helper implements EcgOpenApiCallback.OsdkCallback {
    private static MHealth365Helper instance;
    private EcgOpenApiCallback.OsdkCallback osdkCallback;

    private MHealth365Helper() {
    }

    public static synchronized MHealth365Helper getInstance() {
        if (instance == null) {
            instance = new MHealth365Helper();
        }
        return instance;
    }

    /**
     * Sets the ECG SDK up for this app the first time it is needed (later calls do nothing): the
     * app's SDK key, secret, channel and vendor come from config.properties, and this helper takes
     * the SDK's device events.
     */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        EcgOpenApiHelper.getInstance().initOsdk(app, ProperUtil.getProperties(app, "config", "ecgAppKey"),
                ProperUtil.getProperties(app, "config", "ecgAppSecret"),
                ProperUtil.getProperties(app, "config", "ecgChannelId"),
                ProperUtil.getProperties(app, "config", "ecgVendorId"), this, app.getPackageName());
    }

    /**
     * The screen that receives the device events from now on; null stops relaying.
     */
    public void setOsdkCallback(EcgOpenApiCallback.OsdkCallback callback) {
        this.osdkCallback = callback;
    }

    @Override
    public void devicePlugIn() {
        if (osdkCallback != null) osdkCallback.devicePlugIn();
    }

    @Override
    public void devicePlugOut() {
        if (osdkCallback != null) osdkCallback.devicePlugOut();
    }

    @Override
    public void deviceNotReady(int type) {
        if (osdkCallback != null) osdkCallback.deviceNotReady(type);
    }

    @Override
    public void deviceReady(int type) {
        if (osdkCallback != null) osdkCallback.deviceReady(type);
    }

    @Override
    public void deviceSocketConnect() {
        if (osdkCallback != null) osdkCallback.deviceSocketConnect();
    }

    @Override
    public void deviceSocketLost() {
        if (osdkCallback != null) osdkCallback.deviceSocketLost();
    }
}
