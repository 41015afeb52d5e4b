/*
 * ContentProvider over one SQLite table, reached through the info and distinct URIs matched by a
 * static UriMatcher. onCreate only builds the DbHelper; the database opens on the first query or
 * write. Reads accept both URIs. Insert, delete and update go through checkInfo and accept only
 * the info URI, so distinct is read-only. Every operation targets the same table, and selection,
 * arguments and sort order go straight to SQLiteDatabase.
 */
package com.telvevio.uhcontrol.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 本地消息库：MessageDB 通过 UHProviderSettings.LocalURL 读写的 info 表。
 * 查询的 sortOrder 可带 "limit n offset m"，分页由它完成。
 */
public class UHProvider extends ContentProvider {
    /**
     * Codes returned by MATCHER for the two paths; any other URI yields NO_MATCH and is rejected.
     */
    private static final int INFO = 1;
    private static final int DISTINCT = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(UHProviderSettings.AUTHORITY, "info", INFO);
        MATCHER.addURI(UHProviderSettings.AUTHORITY, "distinct", DISTINCT);
    }

    private SQLiteOpenHelper mHelper;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, UHProviderSettings.DB_NAME, null, UHProviderSettings.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id autoincrements separately from the text id column, and read is 0 when an insert
            // omits it.
            db.execSQL("CREATE TABLE " + UHProviderSettings.TABLE_INFO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " id TEXT, userid TEXT, type TEXT, createtime TEXT, content TEXT, title TEXT, read INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version bump drops the table and recreates it empty, so all stored rows are lost
            // on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + UHProviderSettings.TABLE_INFO);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        mHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case INFO:
                return db.query(UHProviderSettings.TABLE_INFO, projection, selection, selectionArgs, null, null, sortOrder);
            case DISTINCT:
                // The leading true turns on SELECT DISTINCT; no group by, having or separate limit
                // argument is passed.
                return db.query(true, UHProviderSettings.TABLE_INFO, projection, selection, selectionArgs, null, null, sortOrder, null);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for either URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkInfo(uri);
        long id = mHelper.getWritableDatabase().insert(UHProviderSettings.TABLE_INFO, null, values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null result; otherwise the
        // row id is appended, so row 42 yields the info URI with /42 added.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkInfo(uri);
        // Returns the number of rows removed; a null selection deletes every row.
        return mHelper.getWritableDatabase().delete(UHProviderSettings.TABLE_INFO, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkInfo(uri);
        return mHelper.getWritableDatabase().update(UHProviderSettings.TABLE_INFO, values, selection, selectionArgs);
    }

    private static void checkInfo(Uri uri) {
        // Throws IllegalArgumentException for the distinct URI as well as for unknown ones.
        if (MATCHER.match(uri) != INFO) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }
}
