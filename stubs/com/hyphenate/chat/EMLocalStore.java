// Easemob chat SDK stand-in (local replacement, no chat server): the on-device store that takes the chat
// server's place. Accounts, conversations and messages live in one SQLite database; every account's copy of
// a message is kept under that account ("owner").
package com.hyphenate.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps accounts, conversations and messages in three SQLite tables (schema version 1), each
 * conversation and message row keyed by its owner together with its id, so accounts on one device
 * never see each other's rows. EMClient checks logins through it, and per owner it loads, adds and
 * updates conversations and saves, reloads in time order and marks read their messages. Every
 * method is synchronized on the store, and enums are saved by ordinal, so reordering an enum's
 * constants changes how saved rows read back.
 */
class EMLocalStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "hyphenate_local.db";

    EMLocalStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account (name TEXT PRIMARY KEY, password TEXT NOT NULL)");
        db.execSQL("CREATE TABLE conversation (owner TEXT NOT NULL, id TEXT NOT NULL, type INTEGER NOT NULL,"
                + " ext TEXT, PRIMARY KEY (owner, id))");
        db.execSQL("CREATE TABLE message (owner TEXT NOT NULL, msg_id TEXT NOT NULL, conversation TEXT NOT NULL,"
                + " chat_type INTEGER, direct INTEGER, status INTEGER, sender TEXT, receiver TEXT, type INTEGER,"
                + " content TEXT, local_url TEXT, length INTEGER, attrs TEXT, time INTEGER, unread INTEGER,"
                + " PRIMARY KEY (owner, msg_id))");
    }

    /**
     * Left empty: version 1 is the only schema, so there is nothing to migrate yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The account's first login registers it with its password; later logins must give the same password.
     */
    synchronized boolean checkOrCreateAccount(String name, String password) {
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor c = db.query("account", new String[]{"password"}, "name = ?", new String[]{name},
                null, null, null)) {
            if (c.moveToFirst()) {
                return password.equals(c.getString(0));
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("password", password);
        db.insert("account", null, values);
        return true;
    }

    synchronized List<EMConversation> loadConversations(String owner) {
        List<EMConversation> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("conversation", new String[]{"id", "type", "ext"},
                "owner = ?", new String[]{owner}, null, null, null)) {
            while (c.moveToNext()) {
                list.add(new EMConversation(this, owner, c.getString(0),
                        EMConversation.EMConversationType.values()[c.getInt(1)], c.getString(2)));
            }
        }
        return list;
    }

    /** Adds the conversation if the owner has none with this id; true if it was added. */
    synchronized boolean addConversation(String owner, String id, EMConversation.EMConversationType type) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("id", id);
        values.put("type", type.ordinal());
        return getWritableDatabase().insertWithOnConflict("conversation", null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    synchronized void updateExt(String owner, String id, String ext) {
        ContentValues values = new ContentValues();
        values.put("ext", ext);
        getWritableDatabase().update("conversation", values, "owner = ? AND id = ?", new String[]{owner, id});
    }

    synchronized void saveMessage(String owner, String conversationId, EMMessage message) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("msg_id", message.getMsgId());
        values.put("conversation", conversationId);
        values.put("chat_type", message.getChatType().ordinal());
        values.put("direct", message.direct().ordinal());
        values.put("status", message.status().ordinal());
        values.put("sender", message.getFrom());
        values.put("receiver", message.getTo());
        values.put("type", message.getType().ordinal());
        EMMessageBody body = message.getBody();
        if (body instanceof EMTextMessageBody) {
            values.put("content", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMFileMessageBody) {
            values.put("local_url", ((EMFileMessageBody) body).getLocalUrl());
        }
        if (body instanceof EMVoiceMessageBody) {
            values.put("length", ((EMVoiceMessageBody) body).getLength());
        }
        values.put("attrs", new JSONObject(message.attributes).toString());
        values.put("time", message.getMsgTime());
        values.put("unread", message.isUnread() ? 1 : 0);
        getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized List<EMMessage> loadMessages(String owner, String conversationId) {
        List<EMMessage> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("message",
                new String[]{"msg_id", "chat_type", "direct", "status", "sender", "receiver", "type", "content",
                        "local_url", "length", "attrs", "time", "unread"},
                "owner = ? AND conversation = ?", new String[]{owner, conversationId},
                null, null, "time, rowid")) {
            while (c.moveToNext()) {
                EMMessage.Type type = EMMessage.Type.values()[c.getInt(6)];
                EMMessageBody body;
                if (type == EMMessage.Type.TXT) {
                    body = new EMTextMessageBody(c.getString(7));
                } else if (type == EMMessage.Type.IMAGE) {
                    body = new EMImageMessageBody(c.getString(8));
                } else if (type == EMMessage.Type.VOICE) {
                    body = new EMVoiceMessageBody(c.getString(8), c.getInt(9));
                } else {
                    body = null;
                }
                EMMessage message = EMMessage.restore(c.getString(0), type,
                        EMMessage.ChatType.values()[c.getInt(1)], EMMessage.Direct.values()[c.getInt(2)],
                        EMMessage.Status.values()[c.getInt(3)], c.getString(4), c.getString(5), c.getLong(11),
                        c.getInt(12) != 0, body);
                try {
                    JSONObject attrs = new JSONObject(c.getString(10));
                    for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        message.attributes.put(key, attrs.getString(key));
                    }
                } catch (JSONException ignored) {
                    // a message saved without attributes
                }
                list.add(message);
            }
        }
        return list;
    }

    synchronized void markRead(String owner, String conversationId) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        getWritableDatabase().update("message", values, "owner = ? AND conversation = ?",
                new String[]{owner, conversationId});
    }
}
