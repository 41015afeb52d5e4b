/*
 * Base for table accessors: a subclass supplies the SQLiteOpenHelper, and the protected methods
 * run inserts, updates, deletes and raw queries against it, opening the database through the
 * helper on each call.
 */
package app.com.yarun.kangxi.framework.component.db.operation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据表操作基类：子类给出数据库，基类执行增删改查
 */
public abstract class BaseDbAdapter {

    protected abstract SQLiteOpenHelper getDbHelper();

    protected long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 if the insert failed.
        return getDbHelper().getWritableDatabase().insert(table, null, values);
    }

    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the number of rows changed.
        return getDbHelper().getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    protected int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows deleted.
        return getDbHelper().getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        // The caller owns the returned cursor and should release it with closeCursor.
        return getDbHelper().getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    protected void closeCursor(Cursor cursor) {
        // Accepts null and already-closed cursors.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
