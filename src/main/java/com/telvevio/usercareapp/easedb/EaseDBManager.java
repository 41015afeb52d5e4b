/*
 * Every database method goes through db(), which opens a helper for the account the chat SDK
 * reports as current and swaps the helper when that account changes. These methods are
 * synchronized on the single shared instance, so a swap cannot interleave with a read or a write.
 * While no account is logged in, reads return an empty map and writes are skipped.
 */
package com.telvevio.usercareapp.easedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.telvevio.usercareapp.App;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天数据库：每个聊天账号一个库（&lt;账号&gt;_ease.db），保存联系人。The database of the account
 * logged in is opened on first use and closed by closeDB (before another account logs in).
 */
public class EaseDBManager {
    private static final String TABLE_CONTACT = "contact";
    /**
     * getContactList reads columns by index, and values pairs COLUMNS[i] with the i-th getter.
     * This array, those reads and that getter list must therefore stay in the same order.
     */
    private static final String[] COLUMNS = {"username", "nick", "avatar", "health_id", "team", "brief",
            "good_at", "job_type", "department_type", "phone", "sex"};

    private static final EaseDBManager instance = new EaseDBManager();
    private SQLiteOpenHelper helper;
    private String helperUser;

    private EaseDBManager() {
    }

    public static EaseDBManager getInstance() {
        return instance;
    }

    /**
     * The open database of the current chat account, or null while no account is logged in.
     */
    private synchronized SQLiteDatabase db() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        // A different account name closes the previous helper first, so only one account's
        // database is open at a time.
        if (helper == null || !user.equals(helperUser)) {
            closeDB();
            helperUser = user;
            helper = new TextTableOpenHelper(App.getInstance(), user + "_ease.db", TABLE_CONTACT, COLUMNS);
        }
        return helper.getWritableDatabase();
    }

    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        SQLiteDatabase db = db();
        if (db == null) {
            return users;
        }
        // Rows are keyed by username, so a later row with the same username replaces an earlier
        // one in the map.
        try (Cursor c = db.query(TABLE_CONTACT, COLUMNS, null, null, null, null, null)) {
            while (c.moveToNext()) {
                EaseUser user = new EaseUser(c.getString(0));
                user.setNickname(c.getString(1));
                user.setAvatar(c.getString(2));
                user.setHealthId(c.getString(3));
                user.setTeam(c.getString(4));
                user.setBrief(c.getString(5));
                user.setGoodAt(c.getString(6));
                user.setJobType(c.getString(7));
                user.setDepartmentType(c.getString(8));
                user.setPhone(c.getString(9));
                user.setSex(c.getString(10));
                users.put(user.getUsername(), user);
            }
        }
        return users;
    }

    /**
     * Replaces all stored contacts.
     */
    public synchronized void saveContactList(Map<String, EaseUser> users) {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        // The delete and the reinserts run in one transaction. If any replace throws,
        // endTransaction rolls back and the old contacts stay; an empty map clears the table.
        db.beginTransaction();
        try {
            db.delete(TABLE_CONTACT, null, null);
            for (EaseUser user : users.values()) {
                db.replace(TABLE_CONTACT, null, values(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void saveContact(EaseUser user) {
        SQLiteDatabase db = db();
        if (db != null) {
            // replace inserts the row, or overwrites a row that it conflicts with on a unique
            // constraint.
            db.replace(TABLE_CONTACT, null, values(user));
        }
    }

    private static ContentValues values(EaseUser user) {
        ContentValues values = new ContentValues();
        String[] fields = {user.getUsername(), user.getNickname(), user.getAvatar(), user.getHealthId(), user.getTeam(),
                user.getBrief(), user.getGoodAt(), user.getJobType(), user.getDepartmentType(), user.getPhone(), user.getSex()};
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], fields[i]);
        }
        return values;
    }

    /**
     * 关闭聊天数据库
     */
    public synchronized void closeDB() {
        // helperUser is cleared too, so the next db() call opens a fresh helper, even for the same
        // account.
        if (helper != null) {
            helper.close();
            helper = null;
            helperUser = null;
        }
    }
}
