// Easemob chat SDK stand-in (local replacement, no chat server): the client entry point. Accounts, the session
// and the chats are kept on this device (EMLocalStore, preferences "hyphenate_session").
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.PathUtil;

public class EMClient {
    static final int ERROR_NOT_INITED = 1;
    static final int ERROR_INVALID_USER_NAME = 101;
    static final int ERROR_INVALID_PASSWORD = 102;
    static final int ERROR_ALREADY_LOGGED_IN = 200;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_AUTHENTICATION_FAILED = 202;

    private static final String PREFS = "hyphenate_session";
    private static final String KEY_USER = "current_user";
    private static final EMClient instance = new EMClient();

    private EMLocalStore store;
    private SharedPreferences session;
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Opens the store and drops earlier listeners; with auto login the account logged in last time is logged in
     * again.
     */
    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (store != null) {
            store.close();
        }
        store = new EMLocalStore(app);
        session = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        PathUtil.getInstance().initDirs(app);
        if (options == null || options.getAutoLogin()) {
            currentUser = session.getString(KEY_USER, null);
        } else {
            currentUser = null;
            session.edit().remove(KEY_USER).apply();
        }
        chatManager.removeAllListeners();
        chatManager.reload();
    }

    EMLocalStore store() {
        return store;
    }

    /**
     * Logs the account in. Its first login registers it; later ones need the same password. Logging in as
     * another account while one is logged in fails.
     */
    public void login(String username, String password, EMCallBack callback) {
        int error = 0;
        String message = null;
        synchronized (this) {
            if (store == null) {
                error = ERROR_NOT_INITED;
                message = "未初始化";
            } else if (TextUtils.isEmpty(username)) {
                error = ERROR_INVALID_USER_NAME;
                message = "用户名为空";
            } else if (TextUtils.isEmpty(password)) {
                error = ERROR_INVALID_PASSWORD;
                message = "密码为空";
            } else if (currentUser != null && !currentUser.equals(username)) {
                error = ERROR_ALREADY_LOGGED_IN;
                message = "已有账号登录";
            } else if (!store.checkOrCreateAccount(username, password)) {
                error = ERROR_AUTHENTICATION_FAILED;
                message = "用户名或密码错误";
            } else {
                currentUser = username;
                session.edit().putString(KEY_USER, username).apply();
                chatManager.reload();
            }
        }
        if (callback != null) {
            if (error == 0) {
                callback.onSuccess();
            } else {
                callback.onError(error, message);
            }
        }
    }

    /** unbindToken has no meaning here: there is no push token. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            if (session != null) {
                session.edit().remove(KEY_USER).apply();
            }
            chatManager.reload();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
