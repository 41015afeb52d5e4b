/*
 * Keeps the sports-module login user and a creation time in two stores through StorageMgr: the
 * in-memory store and SharedPreferences, where the user is kept as Gson JSON. Passing a null user
 * writes null to both keys in a store. Login history is read from memory only, starting from an
 * empty list when memory holds none. It is then deduplicated by login id and written back to
 * memory and, as JSON, to SharedPreferences.
 */
package app.com.yarun.kangxi.business.manager;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Iterator;

import app.com.yarun.kangxi.business.model.login.LoginHistory;
import app.com.yarun.kangxi.business.model.login.LoginHistoryList;
import app.com.yarun.kangxi.business.model.login.UserInfo;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

/**
 * 运动模块用户信息的缓存：内存键 "userInfo"/"token_data"，
 * SharedPreferences 键 "userInfo"（Gson）/"token_data"，登录历史 "loginHistoryList"
 */
public class UserInfoCacheManager {

    /**
     * Private constructor so only the static methods are used.
     */
    private UserInfoCacheManager() {
    }

    public static void saveUserToMem(Context context, UserInfo userInfo, long createTime) {
        StorageMgr.getInstance().getMemStorage().save("userInfo", userInfo);
        // The time is stored only together with a user, so a null user clears token_data too and
        // the two keys stay in step.
        StorageMgr.getInstance().getMemStorage().save("token_data", userInfo == null ? null : createTime);
    }

    public static void saveUserToLoacl(Context context, UserInfo userInfo, long createTime) {
        StorageMgr.SharedPStorage storage = StorageMgr.getInstance().getSharedPStorage(context);
        // The user goes to SharedPreferences as JSON built by Gson from all its fields, nested
        // ones included.
        storage.save("userInfo", userInfo == null ? null : new Gson().toJson(userInfo));
        storage.save("token_data", userInfo == null ? null : createTime);
    }

    /**
     * 同一登录 id 的旧记录换成新记录，放在最前
     */
    public static void updateHistory(Context context, LoginHistory loginHistory) {
        Object object = StorageMgr.getInstance().getMemStorage().getObject("loginHistoryList");
        // Anything other than a LoginHistoryList under this key, null included, starts a new empty
        // list.
        LoginHistoryList list = object instanceof LoginHistoryList ? (LoginHistoryList) object : new LoginHistoryList();
        for (Iterator<LoginHistory> it = list.getHistories().iterator(); it.hasNext(); ) {
            LoginHistory history = it.next();
            // Stored entries with a null login id are always kept, and an incoming entry whose id
            // is null matches nothing.
            if (history.getLoginid() != null && history.getLoginid().equals(loginHistory.getLoginid())) {
                it.remove();
            }
        }
        // Example: list [A, B] plus a new entry for B becomes [B(new), A].
        list.getHistories().add(0, loginHistory);
        StorageMgr.getInstance().getMemStorage().save("loginHistoryList", list);
        StorageMgr.getInstance().getSharedPStorage(context).save("loginHistoryList", new Gson().toJson(list));
    }

    /**
     * 清除内存和本地的用户信息（登录历史保留）
     */
    public static void clearUserInfo(Context context) {
        // The 0 time is never stored, because a null user writes null for token_data.
        saveUserToMem(context, null, 0);
        saveUserToLoacl(context, null, 0);
    }
}
