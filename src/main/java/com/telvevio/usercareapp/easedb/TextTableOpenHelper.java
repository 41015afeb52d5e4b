/*
 * Builds, when the named database is first created at version 1, a single table whose every column
 * is TEXT and whose first column is the primary key.
 */
package com.telvevio.usercareapp.easedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database (version 1) of one table whose columns are all TEXT, the first being the primary key.
 */
class TextTableOpenHelper extends SQLiteOpenHelper {
    private final String table;
    private final String[] columns;

    TextTableOpenHelper(Context context, String name, String table, String[] columns) {
        super(context, name, null, 1);
        this.table = table;
        this.columns = columns;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // columns needs at least one entry, and names are pasted into the SQL as given; for
        // example, table t with columns {id, name} gives CREATE TABLE t (id TEXT PRIMARY KEY, name
        // TEXT).
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + columns[0] + " TEXT PRIMARY KEY");
        for (int i = 1; i < columns.length; i++) {
            sql.append(", ").append(columns[i]).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
