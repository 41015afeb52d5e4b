package com.calnenex.osdk;

/**
 * Keeps the SDK's logged-in state in step with the login's outcome before the app hears it.
 */
final class LoginCallbackWrapper implements EcgOpenApiCallback.LoginCallback {
    final OsdkCore client;
    private final EcgOpenApiCallback.LoginCallback callback;

    LoginCallbackWrapper(OsdkCore osdkCore, EcgOpenApiCallback.LoginCallback callback) {
        this.client = osdkCore;
        this.callback = callback;
    }

    @Override
    public void loginOk() {
        this.client.m_bLoggedIn.set(true);
        if (this.callback != null) {
            this.callback.loginOk();
        }
    }

    @Override
    public void loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG msg) {
        this.client.m_bLoggedIn.set(false);
        if (this.callback != null) {
            this.callback.loginFailed(msg);
        }
    }
}
