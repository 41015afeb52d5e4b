/*
 * Carries the open id and callback into a Runnable. run only hands them, with the client, to
 * OsdkCore.realLoginFor.
 */
package com.calnenex.osdk;

/**
 * Runs the login with the server on the "login" thread.
 */
final class LoginTask implements Runnable {
    private final String openId;
    private final EcgOpenApiCallback.LoginCallback callback;
    final OsdkCore client;

    LoginTask(OsdkCore osdkCore, String openId, EcgOpenApiCallback.LoginCallback callback) {
        this.client = osdkCore;
        this.openId = openId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The callback goes on unchanged.
        OsdkCore.realLoginFor(this.client, this.openId, this.callback);
    }
}
