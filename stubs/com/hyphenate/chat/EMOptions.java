// Easemob chat SDK stand-in (local replacement, no chat server): start-up options.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    /** With auto login the last logged-in account is still logged in when the app starts again. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
