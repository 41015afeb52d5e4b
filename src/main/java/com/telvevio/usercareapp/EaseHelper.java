/*
 * Wraps the chat SDK for the app. init starts EaseUI with auto-login and gives it a profile
 * provider, which answers from this helper's contacts and, for the current user, from MyInfo.
 * Logging in as a different account first logs out. Every login or logout drops the in-memory
 * contact map, which getContactList then reloads lazily from EaseDBManager. Contact reads and
 * writes are synchronized on the helper, and each write goes to both the map and the database.
 */
package com.telvevio.usercareapp;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.telvevio.atlas.log.Dog;
import com.telvevio.usercareapp.easedb.EaseDBManager;
import com.telvevio.usercareapp.easedb.MyInfo;
import com.telvevio.usercareapp.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信聊天的入口：初始化 EaseUI，登录/退出聊天账号，维护联系人（服务团队的医生）。
 * Contacts are kept in memory and in the chat database of the logged-in account (EaseDBManager).
 */
public class EaseHelper {
    private static final Dog dog = Dog.getDog("usercareapp", EaseHelper.class);
    /**
     * Lazily created singleton; getInstance is synchronized, so only one instance is made.
     */
    private static EaseHelper instance;

    private Context appContext;
    /**
     * Null means not loaded yet; the next getContactList reads it from the database.
     */
    private Map<String, EaseUser> contactList;
    /**
     * Never null; it is cleared on logout and handed out as the live map, so callers share it.
     */
    private final Map<String, EaseUser> expertsList = new HashMap<>();

    private EaseHelper() {
    }

    public static synchronized EaseHelper getInstance() {
        if (instance == null) {
            instance = new EaseHelper();
        }
        return instance;
    }

    /**
     * Called once by App: starts EaseUI (which keeps the last account logged in) and tells it who
     * chat accounts and the user are.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMOptions options = new EMOptions();
        // With auto-login the SDK can resume the last account's session at startup.
        options.setAutoLogin(true);
        EaseUI.getInstance().init(appContext, options);
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }

            @Override
            public EaseUser getSelf() {
                // Null when no account is logged in, so EaseUI then gets no profile for itself.
                String current = EMClient.getInstance().getCurrentUser();
                if (current == null) {
                    return null;
                }
                MyInfo myInfo = MyInfo.getInstance(appContext);
                EaseUser self = new EaseUser(current);
                self.setNickname(myInfo.getUserInfo(Constants.KEY_USER_NICK));
                self.setAvatar(myInfo.getHeadImgPath());
                self.setSex(myInfo.getUserInfo(Constants.KEY_USER_SEX));
                return self;
            }
        });
    }

    /**
     * 登录环信；已以其他账号登录时先退出。
     */
    public void easeLogin(final String userName, final String password, final String nickName) {
        String current = EMClient.getInstance().getCurrentUser();
        final EMCallBack loginCallback = new EMCallBack() {
            @Override
            public void onSuccess() {
                dog.i("easeLogin success:" + userName);
                synchronized (EaseHelper.this) {
                    // Dropped so the next read loads the new account's contacts from its database.
                    contactList = null;
                }
                // The nickname is saved only after a successful login.
                MyInfo.getInstance(appContext).setUserInfo(Constants.KEY_USER_NICK, nickName);
            }

            @Override
            public void onError(int code, String error) {
                dog.e("easeLogin fail:" + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        // For a different account, logout comes first and login runs in its success callback; if
        // logout fails, no login happens. With no account or the same one, login runs directly.
        if (current != null && !current.equals(userName)) {
            easeLogout(false, new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().login(userName, password, loginCallback);
                }

                @Override
                public void onError(int code, String error) {
                    dog.e("easeLogout fail:" + code + " " + error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            return;
        }
        EMClient.getInstance().login(userName, password, loginCallback);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 退出环信，清空内存中的联系人并关闭聊天数据库。
     */
    public void easeLogout(boolean unbindDeviceToken, EMCallBack callback) {
        synchronized (this) {
            // Memory is cleared before the database is closed and the SDK logs out, so later reads
            // reload for whichever account comes next.
            contactList = null;
            expertsList.clear();
        }
        EaseDBManager.getInstance().closeDB();
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public synchronized Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            contactList = EaseDBManager.getInstance().getContactList();
        }
        return contactList;
    }

    public synchronized void setContactList(Map<String, EaseUser> contacts) {
        // Stores a copy, so later changes to the caller's map do not reach the stored list.
        contactList = new HashMap<>(contacts);
        EaseDBManager.getInstance().saveContactList(contactList);
    }

    public synchronized void saveContact(EaseUser user) {
        // getContactList makes sure the map is loaded before the put, so the put never adds to an
        // empty, unloaded list.
        getContactList().put(user.getUsername(), user);
        EaseDBManager.getInstance().saveContact(user);
    }

    /**
     * The stored contact, or a new one carrying only the name.
     */
    public synchronized EaseUser getUserInfo(String username) {
        // Null or empty names skip the lookup. An unknown name such as "doc1" yields a new
        // EaseUser("doc1"), which is not stored.
        EaseUser user = TextUtils.isEmpty(username) ? null : getContactList().get(username);
        return user != null ? user : new EaseUser(username);
    }

    public synchronized Map<String, EaseUser> getExpertsList() {
        return expertsList;
    }
}
