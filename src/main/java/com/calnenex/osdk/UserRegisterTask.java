/*
 * Runnable that registers a user on whatever thread runs it, by handing the stored user info and
 * register callback to OsdkCore.realRegisterUserFor.
 */
package com.calnenex.osdk;

final class UserRegisterTask implements Runnable {
    private final UserInfo info;
    private final EcgOpenApiCallback.RegisterCallback callback;
    final OsdkCore client;

    UserRegisterTask(OsdkCore osdkCore, UserInfo info, EcgOpenApiCallback.RegisterCallback callback) {
        this.client = osdkCore;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void run() {
        OsdkCore.realRegisterUserFor(this.client, this.info, this.callback);
    }
}
