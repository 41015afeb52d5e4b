package com.calnenex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The SDK's record table (SQLite): in the app's database folder, or in the given cache folder.
 */
public final class DbHelper implements RecordDao {
    private static final String NAME = "osdk_records.db";
    private static final String TABLE = "record";
    private static final String[] COLUMNS = {"id", "user_id", "start_time", "duration", "count", "state",
            "upload_status", "device_model", "file_name", "serial_number", "rr_count", "heart_rate",
            "rr_interval", "average_heart_rate", "beat_count"};

    private final SQLiteOpenHelper helper;

    public DbHelper(Context context) {
        helper = open(context, NAME);
    }

    public DbHelper(Context context, String dir) {
        helper = open(context, new File(dir, NAME).getAbsolutePath());
    }

    private static SQLiteOpenHelper open(Context context, String name) {
        return new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (int i = 1; i < COLUMNS.length; i++) {
                    sql.append(", ").append(COLUMNS[i]).append(i == 5 || i == 6 ? " INTEGER" : " TEXT");
                }
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores a new record and returns it with the id the table gave it. */
    public synchronized EcgRecord insert(EcgRecord record) {
        ContentValues values = values(record);
        values.remove("id");
        record.id = String.valueOf(helper.getWritableDatabase().insert(TABLE, null, values));
        return record;
    }

    @Override
    public synchronized void update(EcgRecord record) {
        helper.getWritableDatabase().update(TABLE, values(record), "id = ?", new String[]{record.id});
    }

    @Override
    public synchronized void delete(String id) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public synchronized ArrayList<EcgRecord> queryByUser(String userId) {
        return query("user_id = ?", new String[]{userId});
    }

    public synchronized ArrayList<EcgRecord> queryAll() {
        return query(null, null);
    }

    @Override
    public synchronized ArrayList getPendingRecords() {
        return query("state = 11 OR (state = 12 AND rr_count IS NULL) OR upload_status >= 41", null);
    }

    @Override
    public synchronized ArrayList getRecords(String packageName) {
        return queryAll();
    }

    private ArrayList<EcgRecord> query(String where, String[] args) {
        ArrayList<EcgRecord> list = new ArrayList<EcgRecord>();
        try (Cursor c = helper.getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                EcgRecord r = new EcgRecord();
                r.id = c.getString(0);
                r.userId = c.getString(1);
                r.startTime = c.getString(2);
                r.duration = c.getString(3);
                r.count = c.getString(4);
                r.state = c.getInt(5);
                r.uploadStatus = c.getInt(6);
                r.deviceModel = c.getString(7);
                r.fileName = c.getString(8);
                r.serialNumber = c.getString(9);
                r.rrCount = c.getString(10);
                r.heartRate = c.getString(11);
                r.rrInterval = c.getString(12);
                r.averageHeartRate = c.getString(13);
                r.beatCount = c.getString(14);
                list.add(r);
            }
        }
        return list;
    }

    private static ContentValues values(EcgRecord r) {
        ContentValues v = new ContentValues();
        v.put("id", r.id);
        v.put("user_id", r.userId);
        v.put("start_time", r.startTime);
        v.put("duration", r.duration);
        v.put("count", r.count);
        v.put("state", r.state);
        v.put("upload_status", r.uploadStatus);
        v.put("device_model", r.deviceModel);
        v.put("file_name", r.fileName);
        v.put("serial_number", r.serialNumber);
        v.put("rr_count", r.rrCount);
        v.put("heart_rate", r.heartRate);
        v.put("rr_interval", r.rrInterval);
        v.put("average_heart_rate", r.averageHeartRate);
        v.put("beat_count", r.beatCount);
        return v;
    }
}
